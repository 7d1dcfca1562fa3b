/*
 * Static navigation steps that run after a payment ends. handlePayOutcome opens the pay result
 * screen and refreshes order lists, cart and user info; handleOrderPayment reopens the order
 * detail. Both then finish the host activity after a short delay through finishAfterDelay.
 */
package app.zalletix.sdk.pay;

import android.app.Activity;
import android.os.Handler;

import app.zalletix.R;
import app.zalletix.center.ActivityStackHelper;
import app.zalletix.center.AppManager;
import app.zalletix.center.OrderRouter;
import app.zalletix.model.javabean.order.OrderBean;

public class PayNavigator {

    /**
     * 支付成功后的跳转
     *
     * @param activity        the host activity
     * @param navigateMode    the navigate mode
     * @param orderNumber     the order number
     * @param orderId         the order id
     */
    public static void handlePayOutcome(Activity activity, int navigateMode, String orderNumber, String orderId) {
        // Mode 0 also clears the activity stack and restarts home; mode 1 only opens the result
        // screen; any other value opens nothing but still refreshes and finishes below.
        switch (navigateMode) {
            case 0:
                OrderRouter.startPayResult(activity, orderNumber, 0);
                AppManager.getInstance().finishAllActivities();
                ActivityStackHelper.startHome(activity);
                break;
            case 1:
                OrderRouter.startPayResult(activity, orderNumber, 1);
                break;
        }
        // Runs for every navigateMode: order lists 0, 1 and 2 and order tab 2 are refreshed.
        ActivityStackHelper.refreshOrderList(activity, 0);
        ActivityStackHelper.refreshOrderList(activity, 1);
        ActivityStackHelper.refreshOrderList(activity, 2);
        ActivityStackHelper.refreshOrderTab(activity, 2);
        ActivityStackHelper.refreshCart(activity);
        ActivityStackHelper.refreshUserInfo(activity);
        finishAfterDelay(activity);
    }

    public static void handleOrderPayment(final Activity activity, OrderBean orderBean) {
        // A null orderBean does nothing at all, and the activity stays open.
        if (orderBean != null) {
            OrderRouter.startOrderDetail(activity, orderBean);
            finishAfterDelay(activity);
        }
    }

    /**
     * @param activity  the host activity
     */
    private static void finishAfterDelay(final Activity activity) {
        // The Handler is bound to the calling thread's Looper, so this must run on a thread that
        // has one; after 500 ms the activity finishes with the slide-right transition.
        Handler handler = new Handler();
        Runnable r = new Runnable() {

            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        };
        handler.postDelayed(r, 500);
    }

}
