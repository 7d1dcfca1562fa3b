// Stand-in for the maker's framework class (not served): the items a WheelView shows.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }
}
