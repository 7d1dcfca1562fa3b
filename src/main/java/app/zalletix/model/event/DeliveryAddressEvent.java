/*
 * Immutable record of a delivery address with its city phone code and coordinates, all held as
 * strings.
 */
package app.zalletix.model.event;

public class DeliveryAddressEvent {
    private final String address;
    private final String cityPhoneCode;
    private final String longitude;
    private final String latitude;

    /**
     * The argument order is address, city code, longitude, latitude. This differs from the
     * "cityCode,address,longitude,latitude" order of the saved address that AppSession reads.
     */
    public DeliveryAddressEvent(String address, String cityPhoneCode, String longitude, String latitude) {
        this.address = address;
        this.cityPhoneCode = cityPhoneCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCityPhoneCode() {
        return cityPhoneCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
