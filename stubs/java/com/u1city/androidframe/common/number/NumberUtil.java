// Stand-in for the maker's framework class (not served): string-to-number conversion.
package com.u1city.androidframe.common.number;

public class NumberUtil {
    public static int toInt(String s) {
        return toInt(0, s);
    }

    public static int toInt(int defaultValue, String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
