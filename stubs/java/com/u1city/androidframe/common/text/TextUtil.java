// Stand-in for the maker's framework class (not served): text emptiness check.
package com.u1city.androidframe.common.text;

public class TextUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
