/*
 * Shows the member code as plain text in an AlertDialog, through one shared instance. The pay
 * button calls the given OnPayListener, and the close button only dismisses the dialog.
 */
package app.zalletix.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

public class MemberCodeDialog {
    private static final MemberCodeDialog INSTANCE = new MemberCodeDialog();

    public static MemberCodeDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds and shows a new dialog, so the activity must still be alive.
     */
    public void show(Activity activity, String memberCode, OnPayListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("会员码")
                .setMessage(memberCode)
                .setPositiveButton("付款", (dialog, which) -> listener.onPayListener())
                .setNegativeButton("关闭", null)
                .show();
    }

    public interface OnPayListener {
        void onPayListener();
    }
}
