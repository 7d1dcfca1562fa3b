// Stand-in for the maker's framework class (not served): logger.
package com.u1city.androidframe.utils.log;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
