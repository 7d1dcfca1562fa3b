// Stand-in for the maker's framework class (not served): toasts.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context) {
        show(context, "网络异常，请稍后重试");
    }
}
