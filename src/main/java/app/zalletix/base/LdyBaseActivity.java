/*
 * Base class for the app's screens. onCreate registers the activity with AppManager, sets the
 * layout from setLayoutResId, binds views, then calls the subclass's no-argument onCreate.
 * onDestroy closes the loading dialog and unregisters the activity. It also implements the MvpView
 * toast and loading calls, a toolbar setup whose back arrow finishes with a slide animation, and a
 * load-more check for BaseQuickAdapter lists.
 */
package app.zalletix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.AppManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.v1.support.MvpView;

public abstract class LdyBaseActivity extends RxAppCompatActivity implements MvpView {
    protected Context mContext;
    private ImmersionHelper immersion;
    private ProgressDialog loading;
    private boolean hideLoadMoreEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.init(getApplication()); // utilcode's app and foreground tracking (AppUtils.isAppForeground)
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind, and binding must come before the
        // subclass hook so that bound fields are set when the hook runs.
        setContentView(setLayoutResId());
        ButterKnife.bind(this);
        onCreate();
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is closed before the activity is destroyed.
        dismissRequestLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int setLayoutResId();

    /**
     * Called last in onCreate(Bundle), after the layout is set and views are bound.
     */
    protected abstract void onCreate();

    public void setImmersion() {
    }

    /**
     * Created on first request and reused afterwards.
     */
    public ImmersionHelper getImmersion() {
        if (immersion == null) {
            immersion = new ImmersionHelper(this);
        }
        return immersion;
    }

    public void setU1cityBaseToolBar(Toolbar toolbar, String title) {
        // Uses a toolbar_title TextView if the toolbar layout has one, and otherwise falls back to
        // the Toolbar's own title.
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    /**
     * This value is passed to loadMoreEnd by checkLoadMore.
     */
    public void setHideLoadMoreEnd(boolean hide) {
        hideLoadMoreEnd = hide;
    }

    /**
     * Ends paging once the adapter holds at least total items. With total 25, 20 loaded calls
     * loadMoreComplete and 25 loaded calls loadMoreEnd.
     */
    public void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd(hideLoadMoreEnd);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void finishAnimation() {
        finish();
        // The exit animation is applied right after finish.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showRequestLoading() {
        // Each activity has one dialog, created on first use. It is shown only when not already
        // showing, so repeated calls do not stack dialogs.
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    @Override
    public void dismissRequestLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
