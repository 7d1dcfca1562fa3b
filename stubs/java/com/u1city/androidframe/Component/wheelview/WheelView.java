// Stand-in for the maker's framework class (not served): wheel picker, handed on to the platform's NumberPicker.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    private ArrayWheelAdapter<?> adapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    // NumberPicker draws its own fading edges and three rows; these have nothing to hand on to.
    public void setShadowColor(int start, int middle, int end) {
    }

    public void setVisibleItems(int count) {
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        String[] values = new String[adapter.items.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(adapter.items[i]);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue() - getMinValue();
    }
}
