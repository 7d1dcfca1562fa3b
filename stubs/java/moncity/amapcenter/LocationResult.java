// Stand-in for the maker's map-SDK wrapper (service not rebuilt): a located position.
package moncity.amapcenter;

public class LocationResult {
    private String cityCode;
    private double longitude;
    private double latitude;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
