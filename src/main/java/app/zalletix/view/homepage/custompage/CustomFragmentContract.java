/*
 * Declares the two sides of the custom page's view contract: the view callbacks a presenter
 * invokes with loaded data. Only the tab-list result and its error are acted on here.
 */
package app.zalletix.view.homepage.custompage;

import app.zalletix.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.model.javabean.homepage.SwitchStoreListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.JsonResponse;

public interface CustomFragmentContract {
    interface View extends MvpView {
        /**
         * A null bean here is a valid outcome, and the activity treats it as "no content".
         */
        void getDataSuccess(TemplateTabListBean templateTabListBean);

        void getDataError();

        void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean);

        void switchStoreSuccess(JsonResponse result);

        void getDefaultDeliverySuccess(String addressDetails, String cityPhoneCode, String longitude, String latitude);

        void switchNavigationBarResource(CustomerLayoutTypeBean bean);
    }

}
