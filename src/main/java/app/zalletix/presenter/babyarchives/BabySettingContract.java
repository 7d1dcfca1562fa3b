/*
 * Declares the view, model and presenter interfaces for the baby settings screen: loading an
 * archive's settings by id, and loading its action information. The presenter subscribes to the
 * model's Observables and hands each result to the matching resp callback on the view. The action
 * request takes the same five identifiers as the archive contract's action request, but its result
 * type is NoReadCouponBean.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.model.javabean.babyarchives.BabyInfoBean;
import app.zalletix.model.javabean.homepage.NoReadCouponBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class BabySettingContract {

    public interface View extends MvpView {

        /**
         * 根据宝宝档案Id获取档案设置信息回调
         */
        void respBabyInfoById(BabyInfoBean babyInfoBean);

        /**
         * 根据宝宝档案Id获取行为信息回调
         */
        void respActionBabyById(NoReadCouponBean noReadCouponBean );
    }

    /**
     * Package-private, like the Presenter interface below, so implementations must be in this
     * package.
     */
    interface Model {

        /**
         * 根据宝宝档案Id获取档案设置信息
         */
        Observable<BabyInfoBean> reqBabyInfoById(Context context, String babyId);

        /**
         * 根据宝宝档案Id获取行为信息
         */
        Observable<NoReadCouponBean> reqActionBabyById(Context context, String babyId, String actionType,
                                                             String actionId, String storeId, String customerId);
    }

    interface Presenter {

        /**
         * 根据档案Id获取档案设置信息
         */
        void reqBabyInfoById(String babyId);

        /**
         * 根据宝宝档案Id获取行为信息
         */
        void reqActionBabyById(String babyId, String actionType, String actionId, String storeId, String customerId);
    }

}
