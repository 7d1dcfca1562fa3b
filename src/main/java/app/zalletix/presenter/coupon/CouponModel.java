/*
 * Turns ApiClient's callback-style coupon-list request into an RxJava Observable. On success the
 * response data is parsed into a NewCouponBean with the shared Gson, emitted once, and followed by
 * completion. On failure the subscriber gets onError with the server's message.
 */
package app.zalletix.presenter.coupon;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.coupon.NewCouponBean;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import rx.Observable;
import rx.Subscriber;

/** Like BabyArchiveModel: one request per subscription. The presenter's own page index and size are sent. */
public class CouponModel {

    public Observable<NewCouponBean> getCustomerCouponList(final Context context, int pageIndex, int pageSize,
                                                           final int presenterPageIndex, final int presenterPageSize) {
        return Observable.create(new Observable.OnSubscribe<NewCouponBean>() {
            @Override
            public void call(final Subscriber<? super NewCouponBean> observer) {
                // Nothing is sent until someone subscribes, because the request sits inside
                // OnSubscribe.call. The callback emits only to that subscriber.
                ApiClient.getInstance().getCustomerCouponList(presenterPageIndex, presenterPageSize, new RequestCallback(context, false, false) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        NewCouponBean bean = null;
                        // A null response or empty data still counts as success: null is emitted
                        // and then completion, so subscribers must accept a null item.
                        if (response != null && !StringUtil.isEmpty(response.getData())) {
                            bean = JsonHelper.getGson().fromJson(response.getData(), NewCouponBean.class);
                        }
                        observer.onNext(bean);
                        observer.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // The message is wrapped in a plain Throwable, so no status code or
                        // response object reaches the subscriber.
                        observer.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
