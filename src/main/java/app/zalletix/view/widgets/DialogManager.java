package app.zalletix.view.widgets;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/** The dialog a shake opens when the shake dialog is enabled. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("摇一摇")
                .setMessage("摇一摇成功")
                .setPositiveButton("知道了", null)
                .show();
    }
}
