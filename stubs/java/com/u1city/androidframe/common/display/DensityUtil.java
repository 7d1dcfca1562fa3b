// Stand-in for the maker's framework class (not served): dp conversion, hands on to DisplayUtils.
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
