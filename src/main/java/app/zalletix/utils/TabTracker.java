/*
 * Records a home tab change only by writing a debug log line under the tag TabTracker.
 */
package app.zalletix.utils;

import android.util.Log;

public class TabTracker {
    public static void onTabChanged() {
        Log.d("TabTracker", "home tab changed");
    }
}
