// Stand-in for the maker's framework class (not served): obfuscated number converter (names kept), hands on to NumberUtil.
package com.u1city.androidframe.common.b;

import com.u1city.androidframe.common.number.NumberUtil;

public class b {
    public static int a(String s) {
        return NumberUtil.toInt(s);
    }

    public static double c(String s) {
        return NumberUtil.toDouble(s);
    }
}
