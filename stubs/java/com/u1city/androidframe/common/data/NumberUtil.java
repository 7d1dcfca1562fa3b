// Stand-in for the maker's framework class (not served): second number helper, hands on to common.number.NumberUtil.
package com.u1city.androidframe.common.data;

public class NumberUtil {
    public static int parse(String s) {
        return com.u1city.androidframe.common.number.NumberUtil.toInt(s);
    }
}
