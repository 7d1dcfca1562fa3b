// Stand-in for the maker's framework class (not served): MVP presenter base with paging.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class BaseMvpPresenter<V extends MvpView> {
    protected Context context;
    private V view;
    private int pageIndex = 1;

    public BaseMvpPresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void destroy() {
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return 10;
    }

    public void increasePageIndex() {
        pageIndex++;
    }
}
