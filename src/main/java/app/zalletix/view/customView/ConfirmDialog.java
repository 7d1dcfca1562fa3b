/*
 * A dialog in the FullScreenDialog style, with a title and two text buttons taken from
 * dialog_confirm. It sets no text or handlers itself; callers reach the three views through the
 * getters.
 */
package app.zalletix.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.R;

public class ConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ConfirmDialog(Context context, int width) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.dialog_confirm);
        // The lookups work only because setContentView has already inflated the layout.
        titleView = findViewById(R.id.tv_confirm_title);
        leftButton = findViewById(R.id.tv_confirm_left);
        rightButton = findViewById(R.id.tv_confirm_right);
        // width is in pixels and the height wraps the content; for example, 900 gives a dialog 900
        // pixels wide.
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
