package app.zalletix.sdk.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import moncity.amapcenter.LocationResult;

/**
 * Reports the platform's last known position (GPS, else network). The platform gives no city code, so it is
 * reported empty; with no known position the longitude and latitude are 0.
 */
public class LbsManager {
    private static final LbsManager INSTANCE = new LbsManager();

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    public void startLocation(Context context, LdyLBSCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: reported as no known position
        }
        LocationResult result = new LocationResult();
        result.setCityCode("");
        if (location != null) {
            result.setLongitude(location.getLongitude());
            result.setLatitude(location.getLatitude());
        }
        callback.locationData(result);
    }
}
