/*
 * Declares the view, model and presenter interfaces for the baby archive screen, which covers the
 * paged record list and the action records of one archive. The presenter calls the model's
 * Observable methods and delivers each result to the matching resp callback on the view. The
 * refresh flag given to reqBabyRecordsInfoList is passed back unchanged in
 * respBabyRecordsInfoList.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.model.javabean.babyarchives.ActionBabyInfoListBean;
import app.zalletix.model.javabean.babyarchives.BabyRecordsInfoListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class BabyArchivewContract {

    public interface View extends MvpView {

        /**
         * 获取宝宝档案记录列表回调
         */
        void respBabyRecordsInfoList(boolean refresh, BabyRecordsInfoListBean babyRecordsInfoListBean);

        /**
         * 根据档案Id获取行为记录列表回调
         */
        void respActionBabyById(ActionBabyInfoListBean actionBabyInfoListBean);
    }

    /**
     * Model and Presenter are package-private, unlike View, so only code in this package can
     * implement or refer to them.
     */
    interface Model {

        /**
         * 获取宝宝档案记录列表
         */
        Observable<BabyRecordsInfoListBean> reqBabyRecordsInfoList(Context context, int pageIndex, int pageSize);

        /**
         * 根据档案Id获取行为记录列表
         */
        Observable<ActionBabyInfoListBean> reqActionBabyById(Context context, String babyId, String actionType,
                                                             String actionId, String storeId, String customerId);
    }

    interface Presenter {

        /**
         * 获取宝宝档案记录列表
         */
        void reqBabyRecordsInfoList(boolean refresh);

        /**
         * 根据档案Id获取行为记录列表
         */
        void reqActionBabyById(String babyId, String actionType, String actionId, String storeId, String customerId);
    }

}
