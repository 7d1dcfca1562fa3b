// Stand-in for the maker's framework class (not served): string emptiness check, hands on to TextUtil.
package com.u1city.androidframe.common.text;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtil.isEmpty(s);
    }
}
