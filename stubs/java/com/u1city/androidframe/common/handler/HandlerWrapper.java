// Stand-in for the maker's framework class (not served): main-looper Handler with a callback.
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

public class HandlerWrapper extends Handler {
    public HandlerWrapper(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
