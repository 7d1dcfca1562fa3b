// Stand-in for the maker's framework class (not served): coloured text spans.
package com.u1city.androidframe.common.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanTextUtil {
    public static CharSequence highlight(String text, int color, int start, int end) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
