/*
 * Makes an activity's status bar translucent and pushes a toolbar down by the status bar height,
 * so its content sits below the bar. It can also switch the status bar icons between dark and
 * light. titleBar and setImmersionToolbar both just call setTitleBar, which always calls init
 * first.
 */
package app.zalletix.base;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ImmersionHelper {
    private final Activity activity;

    public ImmersionHelper(Activity activity) {
        this.activity = activity;
    }

    public void titleBar(Toolbar toolbar, boolean pad) {
        setTitleBar(toolbar, pad);
    }

    public void setImmersionToolbar(Toolbar toolbar, boolean pad) {
        setTitleBar(toolbar, pad);
    }

    public void setTitleBar(Toolbar toolbar, boolean pad) {
        init();
        if (pad) {
            // The height is looked up from the platform dimen resource. If that resource is
            // missing, the id is 0 and nothing is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the existing top padding, so calling this twice on one
            // toolbar adds it twice.
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed height grows. wrap_content and match_parent are negative constants, so
            // they are left alone and only the padding changes.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                toolbar.setLayoutParams(lp);
            }
        }
    }

    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setStatusBarDarkFont(boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag gives dark icons. The OR and AND-NOT change only that bit and
        // keep every other visibility flag.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
