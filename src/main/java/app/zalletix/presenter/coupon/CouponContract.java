/*
 * Pairs the coupon screen's view, which receives one page of coupons together with its refresh
 * flag, with the presenter call that asks for that page.
 */
package app.zalletix.presenter.coupon;

import app.zalletix.model.javabean.coupon.NewCouponBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class CouponContract {

    public interface View extends MvpView {
        void showCouponList(boolean refresh, NewCouponBean bean);
    }

    interface Presenter {
        void getCustomerCouponList(boolean refresh, int pageIndex, int pageSize);
    }
}
