// Stand-in for the maker's framework class (not served): MVP view.
package com.u1city.androidframe.framework.v1.support;

public interface MvpView {
    void showToast(String msg);

    void showRequestLoading();

    void dismissRequestLoading();
}
