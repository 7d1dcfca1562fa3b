// Stand-in for the maker's framework class (not served): Rx transformers binding requests to the activity until it is
// destroyed, so that an answer that comes while the screen is paused is still delivered.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;
import rx.functions.Action0;

public class RxTransformers {
    public static <T> Observable.Transformer<T, T> create(final RxAppCompatActivity activity, final MvpView view, final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                Observable<T> bound = source.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
                if (!showLoading) return bound;
                return bound.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRequestLoading();
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.dismissRequestLoading();
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(RxAppCompatActivity activity, MvpView view) {
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
