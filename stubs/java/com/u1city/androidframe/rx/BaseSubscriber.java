// Stand-in for the maker's framework class (not served): Rx subscriber that hands results and errors to overridable callbacks.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private final MvpView mvpView;

    public BaseSubscriber(MvpView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        handleResult(t);
    }

    public void onFailure(Throwable e) {
        handleError(e);
    }

    public void handleResult(T t) {
    }

    public void handleError(Throwable e) {
        mvpView.showToast(e.getMessage());
    }
}
