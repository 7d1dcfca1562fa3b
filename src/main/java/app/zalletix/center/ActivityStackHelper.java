/*
 * Static helpers that start the home screen, close other order-list screens of one type, and ask
 * screens to refresh. Refresh requests are broadcasts of ACTION_REFRESH limited to this app's
 * package. Each carries a target name and a list type, which is -1 where no type applies.
 */
package app.zalletix.center;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.base.PlainScreenActivity;
import app.zalletix.view.homepage.HomeActivity;

public class ActivityStackHelper {
    /** Broadcast the order, cart and user screens listen for; extra EXTRA_TARGET names which one, EXTRA_TYPE the list type. */
    public static final String ACTION_REFRESH = "app.zalletix.action.REFRESH";
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_TYPE = "type";

    public static void startHome(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    public static void backToHome(Activity activity) {
        startHome(activity);
    }

    /**
     * Finishes every tracked activity other than the given one whose title extra is the order-list
     * title and whose type extra equals type. A missing type reads as -1, so type -1 matches order
     * lists opened without a type.
     */
    public static void finishActivities(Activity activity, int type) {
        // This loop runs over a copy from AppManager, so activities removing themselves do not
        // disturb it.
        for (Activity a : AppManager.getInstance().getActivities()) {
            Intent intent = a.getIntent();
            if (a != activity && OrderRouter.ORDER_LIST.equals(intent.getStringExtra(PlainScreenActivity.EXTRA_TITLE))
                    && intent.getIntExtra(EXTRA_TYPE, -1) == type) {
                a.finish();
            }
        }
    }

    public static void refreshOrderList(Activity activity, int type) {
        send(activity, "orderList", type);
    }

    public static void refreshOrderTab(Activity activity, int type) {
        send(activity, "orderTab", type);
    }

    public static void refreshCart(Activity activity) {
        send(activity, "cart", -1);
    }

    public static void refreshUserInfo(Activity activity) {
        send(activity, "userInfo", -1);
    }

    private static void send(Activity activity, String target, int type) {
        // setPackage limits delivery to receivers inside this app.
        activity.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(activity.getPackageName())
                .putExtra(EXTRA_TARGET, target).putExtra(EXTRA_TYPE, type));
    }
}
