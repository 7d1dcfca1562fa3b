/*
 * Loads the customer's coupon list into the coupon view through CouponModel. The Observable is
 * bound to the hosting activity through RxTransformers. The base presenter's page counter is reset
 * on refresh and advanced after each successful load. Unlike the baby archive presenters, an error
 * both shows a toast and calls showCouponList with a null bean.
 */
package app.zalletix.presenter.coupon;

import android.content.Context;

import app.zalletix.model.javabean.coupon.NewCouponBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class CouponPresenter extends BaseMvpPresenter<CouponContract.View>
        implements CouponContract.Presenter {

    private CouponModel couponModel;

    public CouponPresenter(Context context) {
        super(context);
        this.couponModel = new CouponModel();
    }

    @Override
    public void destroy() {
        couponModel = null;
    }

    @Override
    public void getCustomerCouponList(final boolean refresh,int pageIndex, int pageSize) {
        if (this.couponModel != null) {
            // Without braces, only resetPageIndex depends on refresh; the request below runs in
            // both cases.
            if (refresh)
                resetPageIndex();

            // Both the caller's pageIndex and pageSize and the presenter's own getPageIndex and
            // getPageSize are passed to the model. context must be an RxAppCompatActivity, or the
            // cast throws.
            this.couponModel.getCustomerCouponList(context, pageIndex, pageSize, getPageIndex(), getPageSize())
                    .compose(RxTransformers.create(((RxAppCompatActivity) context), getView(), !refresh))
                    .subscribe(new BaseSubscriber<NewCouponBean>(getView()) {
                        @Override
                        public void handleResult(NewCouponBean couponBean) {
                            // The counter advances only on success, so after a failure the next
                            // call asks for the same page again.
                            increasePageIndex();
                            getView().showCouponList(refresh,couponBean);
                        }

                        @Override
                        public void handleError(Throwable e) {
                            getView().showToast(e.getMessage());
                            // The view receives null together with the refresh flag, so
                            // showCouponList must accept a null bean.
                            getView().showCouponList(refresh,null);
                        }
                    });
        }
    }
}
