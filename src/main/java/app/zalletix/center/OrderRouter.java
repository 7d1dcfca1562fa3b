/*
 * Starts the order, refund, pay and search screens. All but startPayResult open
 * PlainScreenActivity with a fixed title and the given values as extras, which that screen lists
 * as text. startPayResult opens PaySucceedActivity instead.
 */
package app.zalletix.center;

import android.content.Context;
import android.content.Intent;

import app.zalletix.base.PlainScreenActivity;
import app.zalletix.model.javabean.order.OrderBean;
import app.zalletix.view.pay.paysuccess.PaySucceedActivity;

public class OrderRouter {
    /**
     * ActivityStackHelper.finishActivities matches this title to find order-list screens. Changing
     * it changes which screens get closed.
     */
    static final String ORDER_LIST = "Order list";

    private static Intent screen(Context context, String title) {
        return new Intent(context, PlainScreenActivity.class).putExtra(PlainScreenActivity.EXTRA_TITLE, title);
    }

    public static void openOrderList(Context context, int type) {
        // The type goes under EXTRA_TYPE, which finishActivities compares.
        context.startActivity(screen(context, ORDER_LIST).putExtra(ActivityStackHelper.EXTRA_TYPE, type));
    }

    public static void openGroupDetail(Context context, String groupId, boolean flag1, boolean flag2, boolean flag3) {
        context.startActivity(screen(context, "Group detail").putExtra("groupId", groupId)
                .putExtra("flag1", flag1).putExtra("flag2", flag2).putExtra("flag3", flag3));
    }

    public static void openRefund(Context context, int type, String orderId, String moneyId, String refundMoney) {
        // The "type" key is the same as EXTRA_TYPE, but finishActivities ignores this screen
        // because its title differs.
        context.startActivity(screen(context, "Refund").putExtra("type", type).putExtra("orderId", orderId)
                .putExtra("moneyId", moneyId).putExtra("refundMoney", refundMoney));
    }

    public static void openOrderDetail(Context context, String orderId) {
        context.startActivity(screen(context, "Order detail").putExtra("orderId", orderId));
    }

    public static void startOrderDetail(Context context, OrderBean order) {
        // Reads two ids from the order, so order must not be null.
        context.startActivity(screen(context, "Order detail").putExtra("tid", order.getTid())
                .putExtra("taobaoTradeId", order.getTaobaoTradeId()));
    }

    public static void openRefundEdit(Context context, int type, String moneyId, boolean flag1, boolean flag2) {
        context.startActivity(screen(context, "Refund edit").putExtra("type", type).putExtra("moneyId", moneyId)
                .putExtra("flag1", flag1).putExtra("flag2", flag2));
    }

    public static void openRefundDetail(Context context, String moneyId, boolean flag) {
        context.startActivity(screen(context, "Refund detail").putExtra("moneyId", moneyId).putExtra("flag", flag));
    }

    public static void startPay(Context context) {
        context.startActivity(screen(context, "Member pay"));
    }

    public static void startSearch(Context context, String keyword) {
        context.startActivity(screen(context, "Search").putExtra("keyword", keyword));
    }

    public static void startPayResult(Context context, String orderNumber, int pageType) {
        // The order number travels under the key ORDER_PAY_SUCCEED_PARAM_ORDERNO.
        context.startActivity(new Intent(context, PaySucceedActivity.class)
                .putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNumber).putExtra("pageType", pageType));
    }
}
