// Stand-in for the maker's framework class (not served): collection emptiness check.
package com.u1city.androidframe.common.data;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
