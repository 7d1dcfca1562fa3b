// Stand-in for the maker's framework class (not served): logger on android.util.Log.
package com.u1city.module.common;

import android.util.Log;

public class Logger {
    public static void logTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
