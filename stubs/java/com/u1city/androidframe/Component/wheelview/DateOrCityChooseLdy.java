// Stand-in for the maker's framework class (not served): date dialog, year/month/day on the platform's NumberPicker.
package com.u1city.androidframe.Component.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class DateOrCityChooseLdy extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private final TextView leftBtn, titleView, rightBtn;
    private DateOrCityChooseListener listener;

    public DateOrCityChooseLdy(Context context, int themeRes, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, themeRes);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        leftBtn = text(context, "取消", pad);
        titleView = text(context, "", pad);
        titleView.setTextColor(Color.BLACK);
        rightBtn = text(context, "确定", pad);
        bar.addView(leftBtn);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(rightBtn);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        Calendar today = Calendar.getInstance();
        LinearLayout pickers = new LinearLayout(context);
        yearPicker = picker(context, pickers, 1900, 2100, today.get(Calendar.YEAR));
        monthPicker = picker(context, pickers, 1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = picker(context, pickers, 1, 31, today.get(Calendar.DAY_OF_MONTH));
        updateDays();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(pickers);
        setContentView(root);
    }

    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker picker(Context context, LinearLayout parent, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setOnValueChangedListener(this);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) updateDays();
    }

    public void setYear(int year) {
        yearPicker.setValue(year);
        updateDays();
    }

    public void setMonth(int month) {
        monthPicker.setValue(month);
        updateDays();
    }

    public void setDay(int day) {
        dayPicker.setValue(day);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftColor(int color) {
        leftBtn.setTextColor(color);
    }

    public void setRightColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setDateOrCityChooseListener(DateOrCityChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == leftBtn) {
            listener.onCancel(this);
        } else {
            listener.onConfirm(yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue(), this);
        }
    }

    public interface DateOrCityChooseListener {
        void onCancel(DateOrCityChooseLdy dialog);

        void onConfirm(String date, DateOrCityChooseLdy dialog);
    }
}
