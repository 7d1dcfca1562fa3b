// Stand-in for the maker's framework class (not served): screen width, hands on to DisplayUtils.
package com.u1city.androidframe.common.display;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
