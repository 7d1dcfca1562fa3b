/*
 * Base class for MVP fragments. onViewCreated binds views and creates and attaches the presenter,
 * and onDestroyView detaches and destroys it and unbinds. Visibility is checked in both
 * setUserVisibleHint and onResume, so dispatchVisible runs once the fragment is both resumed and
 * marked visible. The first such time also calls lazyLoadData. Loading calls go to the host
 * activity, and callers can raise and clear a goAutoRefresh flag.
 */
package app.zalletix.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;

public abstract class LdyBaseMvpFragment<V extends MvpView, P extends BaseMvpPresenter<V>> extends RxFragment implements MvpView {
    protected Context mContext;
    private P presenter;
    private ImmersionHelper immersion;
    private boolean loaded;
    private boolean goAutoRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(setLayoutResId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        // The cast holds only if the subclass implements V.
        presenter.attachView((V) this);
        onViewCreatedMvp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissRequestLoading();
        presenter.detachView();
        presenter.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed, so the resumed state is checked
        // here, and onResume covers the other order.
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        // loaded is never reset here, so lazyLoadData runs once per fragment instance, even when
        // its view is recreated, while onVisible runs every time.
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
        onVisible();
    }

    protected abstract int setLayoutResId();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    protected void onViewCreatedMvp() {
    }

    protected void lazyLoadData() {
    }

    protected void onVisible() {
    }

    public void setImmersion() {
    }

    public ImmersionHelper getImmersion() {
        if (immersion == null) {
            immersion = new ImmersionHelper(getActivity());
        }
        return immersion;
    }

    /**
     * Only raises the flag. A page checks isGoAutoRefresh and calls autoRefreshSuccess when it has
     * refreshed.
     */
    public void autoRefresh() {
        goAutoRefresh = true;
    }

    public boolean isGoAutoRefresh() {
        return goAutoRefresh;
    }

    public void autoRefreshSuccess() {
        goAutoRefresh = false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    /** The page's loading indicator is its host screen's. */
    @Override
    public void showRequestLoading() {
        ((MvpView) getActivity()).showRequestLoading();
    }

    /**
     * Like showRequestLoading, this casts the host activity to MvpView, so the host must implement
     * it.
     */
    @Override
    public void dismissRequestLoading() {
        ((MvpView) getActivity()).dismissRequestLoading();
    }
}
