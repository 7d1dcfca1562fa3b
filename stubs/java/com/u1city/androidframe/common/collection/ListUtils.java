// Stand-in for the maker's framework class (not served): list emptiness check, hands on to CollectionUtil.
package com.u1city.androidframe.common.collection;

import com.u1city.androidframe.common.data.CollectionUtil;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> c) {
        return CollectionUtil.isEmpty(c);
    }
}
