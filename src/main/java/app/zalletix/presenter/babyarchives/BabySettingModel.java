/*
 * Turns two callback-based ApiClient requests for the baby settings screen into RxJava
 * Observables: an archive's settings by id, and its action information. Each request is sent only
 * when the Observable is subscribed. A success emits the parsed bean, which is null when the data
 * is empty, and then completes; a failure emits an error holding the server message. The action
 * request uses the same getActionBabyById endpoint as BabyArchiveModel, but its data is parsed
 * into NoReadCouponBean.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.babyarchives.BabyInfoBean;
import app.zalletix.model.javabean.homepage.NoReadCouponBean;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import rx.Observable;
import rx.Subscriber;

public class BabySettingModel implements BabySettingContract.Model {

    @Override
    public Observable<BabyInfoBean> reqBabyInfoById(final Context context, final String babyId) {
        // Each subscription sends a new getBabyInfoById request for the captured babyId; nothing
        // is cached.
        return Observable.create(new Observable.OnSubscribe<BabyInfoBean>() {
            @Override
            public void call(Subscriber<? super BabyInfoBean> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super BabyInfoBean> observer) {

                ApiClient.getInstance().getBabyInfoById(babyId,new RequestCallback(context,false,false) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        BabyInfoBean babyInfoBean = null;
                        // A missing response or an empty data string leaves babyInfoBean null, and
                        // it is still emitted, so the view callback can receive null.
                        if (response != null && !StringUtil.isEmpty(response.getData())) {
                            babyInfoBean = JsonHelper.getGson().fromJson(response.getData(), BabyInfoBean.class);
                        }
                        observer.onNext(babyInfoBean);
                        observer.onCompleted();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Only the server message is passed on, as a plain Throwable.
                        observer.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<NoReadCouponBean> reqActionBabyById(final Context context, final String babyId, final String actionType, final String actionId, final String storeId, final String customerId) {
        return Observable.create(new Observable.OnSubscribe<NoReadCouponBean>() {
            @Override
            public void call(Subscriber<? super NoReadCouponBean> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super NoReadCouponBean> observer) {

                // The five identifiers are forwarded unchanged; the response JSON must match
                // NoReadCouponBean's fields, or Gson leaves the unmatched fields unset.
                ApiClient.getInstance().getActionBabyById(babyId, actionType, actionId, storeId, customerId,
                        new RequestCallback(context,false,false) {

                            @Override
                            public void onSuccess(ApiResponse response) throws Exception {
                                NoReadCouponBean noReadCouponBean = null;
                                if (response != null && !StringUtil.isEmpty(response.getData())) {
                                    noReadCouponBean = JsonHelper.getGson().fromJson(response.getData(), NoReadCouponBean.class);
                                }
                                // As with the settings request, null is emitted when the data is
                                // empty, and onCompleted follows.
                                observer.onNext(noReadCouponBean);
                                observer.onCompleted();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailure(ApiResponse response) {
                                observer.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
