/*
 * Wraps two callback-based ApiClient requests in RxJava Observables: the paged list of baby
 * archive records, and the action records for one archive. Each Observable waits until it is
 * subscribed, then sends the request. A success becomes one onNext followed by onCompleted, and a
 * failure becomes onError carrying the server message. Response data is parsed from JSON with the
 * shared Gson instance, and nothing is stored between calls.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.babyarchives.ActionBabyInfoListBean;
import app.zalletix.model.javabean.babyarchives.BabyRecordsInfoListBean;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import rx.Observable;
import rx.Subscriber;

public class BabyArchiveModel implements BabyArchivewContract.Model {

    @Override
    public Observable<BabyRecordsInfoListBean> reqBabyRecordsInfoList(final Context context, final int pageIndex, final int pageSize) {
        // Observable.create runs this OnSubscribe body once per subscriber, so subscribing twice
        // sends two requests with the same captured pageIndex and pageSize.
        return Observable.create(new Observable.OnSubscribe<BabyRecordsInfoListBean>() {
            @Override
            public void call(Subscriber<? super BabyRecordsInfoListBean> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super BabyRecordsInfoListBean> observer) {

                ApiClient.getInstance().getBabyRecordsInfoList(pageIndex,pageSize,new RequestCallback(context,false,false) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                       BabyRecordsInfoListBean babyRecordsInfoListBean = null;
                        // A null response or an empty data string is not treated as an error: the
                        // stream still emits, but the emitted bean is null, so subscribers must
                        // accept null.
                        if (response != null && !StringUtil.isEmpty(response.getData())) {
                            babyRecordsInfoListBean = JsonHelper.getGson().fromJson(response.getData(), BabyRecordsInfoListBean.class);
                        }
                        // onNext comes before onCompleted so the subscriber receives the bean
                        // before the stream ends.
                        observer.onNext(babyRecordsInfoListBean);
                        observer.onCompleted();
                    }

                    // Progress callbacks are ignored; only the final result reaches the
                    // subscriber.
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // The failure becomes a plain Throwable holding only the server message,
                        // which the presenter shows as a toast; no other field of the response is
                        // passed on.
                        observer.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<ActionBabyInfoListBean> reqActionBabyById(final Context context, final String babyId, final String actionType, final String actionId, final String storeId, final String customerId) {
        return Observable.create(new Observable.OnSubscribe<ActionBabyInfoListBean>() {
            @Override
            public void call(Subscriber<? super ActionBabyInfoListBean> subscriber) {
                subscribeData(subscriber);
            }

            public void subscribeData(final Subscriber<? super ActionBabyInfoListBean> observer) {

                // This follows the same deferred pattern as the record list: the five identifiers
                // are passed through unchanged, and the data is parsed into
                // ActionBabyInfoListBean, or null when empty.
                ApiClient.getInstance().getActionBabyById(babyId, actionType, actionId, storeId, customerId,
                        new RequestCallback(context,false,false) {

                            @Override
                            public void onSuccess(ApiResponse response) throws Exception {
                                ActionBabyInfoListBean actionBabyInfoListBean = null;
                                // An empty data string gives a null bean rather than an error,
                                // just as in the record-list request.
                                if (response != null && !StringUtil.isEmpty(response.getData())) {
                                    actionBabyInfoListBean = JsonHelper.getGson().fromJson(response.getData(), ActionBabyInfoListBean.class);
                                }
                                observer.onNext(actionBabyInfoListBean);
                                observer.onCompleted();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailure(ApiResponse response) {
                                // The server message is the only detail the presenter receives
                                // when this request fails.
                                observer.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
