// Stand-in for the maker's framework class (not served): dp conversion, hands on to DisplayUtils.
package com.u1city.androidframe.common.screen;

import android.content.Context;

import com.u1city.androidframe.common.display.DisplayUtils;

public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
