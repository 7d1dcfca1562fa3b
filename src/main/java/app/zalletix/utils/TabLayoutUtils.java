package app.zalletix.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutUtils {
    /** Narrows each tab (and so its indicator) by a margin of dp in all, half on each side. */
    public static void setIndicator(TabLayout tabLayout, int dp) {
        int side = (int) (dp * tabLayout.getResources().getDisplayMetrics().density / 2);
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.leftMargin = side;
            lp.rightMargin = side;
            tab.setLayoutParams(lp);
        }
        strip.invalidate();
    }
}
