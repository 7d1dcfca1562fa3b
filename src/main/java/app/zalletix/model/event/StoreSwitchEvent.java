/*
 * Mutable holder for a store switch: store id, name, city code and coordinates. Each is set
 * separately with no checks, and any field left unset reads as null.
 */
package app.zalletix.model.event;

public class StoreSwitchEvent {
    private String storeId;
    private String storeName;
    private String cityPhoneCode;
    private String longitude;
    private String latitude;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCityPhoneCode() {
        return cityPhoneCode;
    }

    public void setCityPhoneCode(String cityPhoneCode) {
        this.cityPhoneCode = cityPhoneCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
