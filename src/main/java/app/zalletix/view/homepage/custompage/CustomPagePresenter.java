/*
 * Sends the custom home page's requests through the ApiClient singleton and hands each answer to a
 * CustomFragmentContract.View. Both template-tab overloads share one callback shape from
 * templateCallback, which hides the loading indicator and turns a missing tab list into
 * getDataError. Every callback checks getView() for null first, because an answer can arrive after
 * the view has detached, and is then dropped.
 */
package app.zalletix.view.homepage.custompage;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.model.javabean.homepage.SwitchStoreListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonResponse;
import com.u1city.module.common.RequestCallback;

public class CustomPagePresenter extends BaseMvpPresenter<CustomFragmentContract.View> {

    public CustomPagePresenter(Context context) {
        super(context);
    }

    /**
     * Asks for the tab list by store; the overload below asks by agent and template id, and both
     * answers take the same path through templateCallback.
     */
    public void getTemplateTabList(String storeId, int pageType) {
        ApiClient.getInstance().getTemplateTabList(storeId, pageType, templateCallback());
    }

    public void getTemplateTabList(String agentId, String templateId, int pageType) {
        ApiClient.getInstance().getTemplateTabList(agentId, templateId, pageType, templateCallback());
    }

    /** Home page (every load, cached template or not): the stores to switch to, then the customer's header look. */
    public void getEnableSwitchStoreList(String cityPhoneCode, String longitude, String latitude) {
        // The layout-type request below is sent as soon as this call returns, not from this
        // callback, so the two answers can reach the view in either order.
        ApiClient.getInstance().getEnableSwitchStoreList(cityPhoneCode, longitude, latitude, new RequestCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (getView() != null) {
                    getView().getEnableSwitchStoreListSuccess(JsonHelper.getGson().fromJson(response.getData(), SwitchStoreListBean.class));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (getView() != null) {
                    getView().showToast(response.getMessage());
                }
            }
        });
        // Only the success path is overridden for this request, so nothing here tells the view
        // when it fails.
        ApiClient.getInstance().getCustomerLayoutType(new RequestCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (getView() != null) {
                    getView().switchNavigationBarResource(JsonHelper.getGson().fromJson(response.getData(), CustomerLayoutTypeBean.class));
                }
            }
        });
    }

    public void switchStore(String storeId) {
        ApiClient.getInstance().switchStore(storeId, new RequestCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (getView() != null) {
                    // The loading indicator is dismissed first in both branches, so it goes away
                    // whether the switch succeeds or fails.
                    getView().dismissRequestLoading();
                    // Unlike the other callbacks, the view gets the whole response JSON wrapped in
                    // a JsonResponse, not just the parsed data part.
                    getView().switchStoreSuccess(new JsonResponse(response.getJson()));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (getView() != null) {
                    getView().dismissRequestLoading();
                    getView().showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * A fresh callback is built on each call, so two tab requests in flight never share one
     * instance.
     */
    private RequestCallback templateCallback() {
        return new RequestCallback(context, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().dismissRequestLoading();
                TemplateTabListBean bean = JsonHelper.getGson().fromJson(response.getData(), TemplateTabListBean.class);
                // A null bean and a null tab list both count as an error; an empty but present
                // list is still passed on as success.
                if (bean == null || bean.getTemplateTabList() == null) {
                    getView().getDataError();
                } else {
                    getView().getDataSuccess(bean);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (getView() != null) {
                    getView().dismissRequestLoading();
                    getView().getDataError();
                }
            }
        };
    }
}
