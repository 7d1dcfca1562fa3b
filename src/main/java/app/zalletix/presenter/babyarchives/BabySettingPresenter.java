/*
 * Drives the baby settings view. Each request gets an Observable from BabySettingModel, binds it
 * to the hosting activity through RxTransformers, and then passes the bean to the view or shows
 * the error message as a toast. There is no paging here, and after destroy clears the model,
 * requests are ignored.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.model.javabean.babyarchives.BabyInfoBean;
import app.zalletix.model.javabean.homepage.NoReadCouponBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class BabySettingPresenter extends BaseMvpPresenter<BabySettingContract.View>
        implements BabySettingContract.Presenter {

    /**
     * Cleared by destroy; both request methods check it for null before use.
     */
    private BabySettingModel settingModel;

    public BabySettingPresenter(Context context) {
        super(context);
        this.settingModel = new BabySettingModel();
    }

    @Override
    public void destroy() {
        this.settingModel = null;
    }

    @Override
    public void reqBabyInfoById(String babyId) {
        if (this.settingModel != null) {

            // context must be an RxAppCompatActivity, or the cast throws; false is always passed
            // as the third transformer argument for both requests.
            this.settingModel.reqBabyInfoById(context,babyId)
                    .compose(RxTransformers.create(((RxAppCompatActivity)context),getView(),false)).subscribe(new BaseSubscriber<BabyInfoBean>(getView()) {
                @Override
                public void handleResult(BabyInfoBean response) {
                    // response may be null when the server returned empty data, so
                    // respBabyInfoById must handle null.
                    getView().respBabyInfoById(response);
                }

                @Override
                public void handleError(Throwable e) {
                    getView().showToast(e.getMessage());
                }
            });
        }
    }

    @Override
    public void reqActionBabyById(String babyId, String actionType, String actionId, String storeId, String customerId) {
        if (this.settingModel != null) {

            this.settingModel.reqActionBabyById(context,babyId,actionType, actionId,storeId,customerId)
                    .compose(RxTransformers.create(((RxAppCompatActivity)context),getView(),false)).subscribe(new BaseSubscriber<NoReadCouponBean>(getView()) {
                @Override
                public void handleResult(NoReadCouponBean response) {
                    // As above, the bean may be null when the data is empty.
                    getView().respActionBabyById(response);
                }

                @Override
                public void handleError(Throwable e) {
                    getView().showToast(e.getMessage());
                }
            });
        }
    }


}
