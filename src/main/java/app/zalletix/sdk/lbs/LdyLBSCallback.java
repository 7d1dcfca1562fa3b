/*
 * LbsManager.startLocation calls locationData synchronously, once per request, with the
 * LocationResult it built.
 */
package app.zalletix.sdk.lbs;

import moncity.amapcenter.LocationResult;

public interface LdyLBSCallback {
    void locationData(LocationResult result);
}
