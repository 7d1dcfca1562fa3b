/*
 * Robolectric tests for PaySucceedActivity. Each test puts an order number, a page type and a
 * from-H5 flag into the intent. It then waits until the screen either sets isSucceed or starts
 * finishing, and checks what ended up in content_ll, the text TestApp.screen renders, the intents
 * started, toasts, dialogs and EventBus posts. The order numbers pick the case: T1009 is not ready
 * at first, T1010 never becomes ready, T1011 leads to refund, T1012 fails, and T3001 and T3002 are
 * for accounts that get the baby-info dialog. The test instance subscribes itself to the default
 * EventBus for the length of each test.
 */
package app.zalletix.view.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.TestApp;
import app.zalletix.base.PlainScreenActivity;
import app.zalletix.core.AppSession;
import app.zalletix.model.event.PaymentStatusEvent;
import app.zalletix.model.javabean.liveShow.LiveEventBean;
import app.zalletix.model.javabean.pay.PaySuccessBean;
import app.zalletix.view.babyarchives.SetBabyInfoActivity;
import app.zalletix.view.customView.ConfirmDialog;
import app.zalletix.view.homepage.HomeActivity;
import app.zalletix.view.integral.IntegralParadiseActivity;
import app.zalletix.view.pay.paysuccess.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySucceedTest {
    /**
     * Events arrive here in posting order, and tests check both the count and the last two
     * positions. JUnit makes a new instance for each test method, so the list starts empty in
     * every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(PaymentStatusEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LiveEventBean e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The main looper is drained first so that work the screen has already queued still runs
        // while this instance is subscribed. The default EventBus is a process-wide singleton, so
        // without unregistering, old test instances would keep collecting later tests' events.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the activity right after create, start and resume, without waiting for any answer.
     */
    private static PaySucceedActivity open(String orderNo, int pageType, boolean fromH5) {
        return screen(orderNo, pageType, fromH5).get();
    }

    private static ActivityController<PaySucceedActivity> screen(String orderNo, int pageType, boolean fromH5) {
        // These are the extras the activity reads. Page type 1 selects the exchange layout, and
        // fromH5 true makes closing the screen open the order list of type 2.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySucceedActivity.class)
                .putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo).putExtra("pageType", pageType).putExtra("EXTRA_FROM_H5", fromH5);
        return Robolectric.buildActivity(PaySucceedActivity.class, i).setup();
    }

    /** Leaves the screen while a retry's request is out, and comes back. */
    private static void leaveDuringARetry(ActivityController<PaySucceedActivity> screen) {
        // Moves 1.5 s of main-looper time forward so the screen is mid-retry. It then stops the
        // screen, lets TestApp run 500 ms while it is stopped, and brings it back, so tests can
        // check that polling survives a stop and restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.pause().stop();
        TestApp.run(500);
        screen.restart().resume();
    }

    private static PaySucceedActivity answered(String orderNo, int pageType) {
        PaySucceedActivity a = open(orderNo, pageType, false);
        // Either outcome ends the wait, which also covers answers that only redirect and close,
        // such as group or refund orders.
        TestApp.waitFor(() -> a.isSucceed || a.isFinishing());
        return a;
    }

    private static ViewGroup content(Activity a) {
        return a.findViewById(R.id.content_ll);
    }

    private static View only(Activity a) {
        // Asserting exactly one child makes the test fail if a retry or a resume added the result
        // view a second time.
        assertEquals(1, content(a).getChildCount());
        return content(a).getChildAt(0);
    }

    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on a case-insensitive substring. So "请及时完善退款信息" finds the
        // longer link line that contains it. get(0) throws when nothing matches, which fails the
        // test.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling runs any work the click handler posted before the caller checks started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a, String title) {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive starts. When nothing was started it is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(title, i.getStringExtra(PlainScreenActivity.EXTRA_TITLE));
        return i;
    }

    private static Activity orderList(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlainScreenActivity.class)
                .putExtra(PlainScreenActivity.EXTRA_TITLE, "Order list").putExtra("type", type);
        return Robolectric.buildActivity(PlainScreenActivity.class, i).setup().get();
    }

    @Test
    public void notReadyResultIsPolledUntilPaidThenShownEvenWhenTheScreenIsLeftMeanwhile() {
        ActivityController<PaySucceedActivity> screen = screen("T1009", 0, false);
        PaySucceedActivity a = screen.get();
        View hint = a.findViewById(R.id.tv_hint);
        // A visible hint with no content is the not-ready state shown between polls.
        TestApp.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, content(a).getChildCount());
        leaveDuringARetry(screen);
        TestApp.waitFor(() -> a.isSucceed);
        // Two runs after leaving and returning once means polling went on rather than stopping or
        // starting over.
        assertEquals(2, a.runCount);
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(only(a) instanceof PaySuccessCommonView);
        // The title text appears twice, once in the toolbar and once in the result view, before
        // the order number.
        assertTrue(TestApp.screen(a), TestApp.screen(a).startsWith("支付成功\n支付成功\n订单编号：T1009\n"));
        // Only one payment event is posted even though the result was polled several times.
        assertEquals(1, events.size());
        assertTrue(((PaymentStatusEvent) events.get(0)).success);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void commonViewShowsTheOrderAndLeadsToDetailOrHome() {
        Activity tracked = orderList(0);
        PaySucceedActivity a = answered("T1001", 0);
        String screen = TestApp.screen(a);
        // The whole block is checked as one string, so the line order in the view is part of what
        // is tested.
        assertTrue(screen, screen.contains("订单编号：T1001\n订单金额：¥128.00\n购物积分：12\n本次购物获得12积分\n您的门店自提码为A123\n查看自提码\n"));
        Spanned code = (Spanned) ((TextView) a.findViewById(R.id.pay_succeed_store_code_tv)).getText();
        ForegroundColorSpan span = code.getSpans(0, code.length(), ForegroundColorSpan.class)[0];
        // "您的门店自提码为A123" has the code A123 at characters 8 to 11. The colored span therefore runs
        // from 8 to an exclusive end of 12.
        assertEquals(8, code.getSpanStart(span));
        assertEquals(12, code.getSpanEnd(span));
        click(a, "查看订单");
        assertEquals("5001", next(a, "Order detail").getStringExtra("orderId"));
        // Both the order link and the pickup-code link open the same order detail with orderId
        // 5001.
        click(a, "查看自提码");
        assertEquals("5001", next(a, "Order detail").getStringExtra("orderId"));
        click(a, "继续购物");
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Continue shopping also closes the order list screen opened before the payment screen.
        assertTrue(tracked.isFinishing());
    }

    @Test
    public void cashOnDeliveryOverPaymentLeadsToRefundEditElseRefundDetail() {
        PaySucceedActivity a = answered("T1002", 0);
        String screen = TestApp.screen(a);
        assertTrue(screen, screen.contains("订单确认成功\n订单编号：T1002\n订单金额：¥99.00\n我们会尽快为您处理订单\n货到付款订单\n"
                + "订单实际金额已修改，多余的支付金额将退款。请及时完善退款信息>>\n"));
        // Cash-on-delivery orders show no points line.
        assertFalse(screen, screen.contains("积分："));
        click(a, "请及时完善退款信息");
        assertEquals("7002", next(a, "Refund edit").getStringExtra("moneyId"));

        // This bean is built by hand to reach the other refund branch. Refund method "2" shows a
        // different link that leads to refund detail instead of refund edit.
        PaySuccessBean bean = new PaySuccessBean();
        bean.setIsExcessPayment("1");
        bean.setRefundMethod("2");
        bean.setMoneyId("7003");
        bean.setPayment("12.5");
        bean.setOrderNo("T1002");
        PaySuccessCommonView v = new PaySuccessCommonView(a);
        v.setData(bean);
        // The old view is removed so the click below can only find text in the new view.
        content(a).removeAllViews();
        content(a).addView(v);
        // A payment of "12.5" is shown with two decimals, as ¥12.50.
        assertEquals("订单金额：¥12.50", ((TextView) v.findViewById(R.id.tv_money_pay_succeed)).getText().toString());
        click(a, "请及时查看>>");
        assertEquals("7003", next(a, "Refund detail").getStringExtra("moneyId"));
    }

    @Test
    public void exchangeShowsForPageTypeOneAndLeadsToDetailOrMoreProducts() {
        PaySucceedActivity a = answered("T1004", 1);
        assertTrue(only(a) instanceof PaySuccessExchangeView);
        assertEquals("兑换成功", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        click(a, "查看订单");
        assertEquals("5004", next(a, "Order detail").getStringExtra("orderId"));
        click(a, "兑换更多商品");
        // Exchanging more products opens IntegralParadiseActivity and closes this screen.
        assertEquals(IntegralParadiseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cateringShowsTheTakeFoodNumber() {
        PaySucceedActivity a = answered("T1003", 0);
        assertTrue(only(a) instanceof PaySuccessCateringView);
        assertEquals("A08", ((TextView) a.findViewById(R.id.tv_catering_code)).getText().toString());
        click(a, "查看订单");
        assertEquals("5003", next(a, "Order detail").getStringExtra("orderId"));
        click(a, "继续购物");
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachOtherOrderKindGetsItsOwnView() {
        // Each pair is an order number and a text fragment its view must show. It lines up by
        // index with the expected view class in views.
        String[][] kinds = {{"T1005", "提货码：SP5005\n出门时请出示此码"}, {"T1006", "有效期至：2030-12-31"}, {"T1007", "订单编号：T1007"}};
        Class<?>[] views = {PaySuccessScanPurchaseView.class, PaySuccessPerCardView.class, PaySuccessOpenShopView.class};
        for (int k = 0; k < kinds.length; k++) {
            PaySucceedActivity a = answered(kinds[k][0], 0);
            assertEquals(views[k], only(a).getClass());
            assertTrue(TestApp.screen(a), TestApp.screen(a).contains(kinds[k][1]));
        }
        // Each of the three answered orders posted exactly one event.
        assertEquals(3, events.size());

        PaySucceedActivity group = answered("T1008", 0);
        // A group order opens group detail with groupId 9008 and closes without adding any view.
        assertEquals("9008", next(group, "Group detail").getStringExtra("groupId"));
        assertTrue(group.isFinishing());
        assertEquals(0, content(group).getChildCount());

        PaySucceedActivity live = answered("T1013", 0);
        assertTrue(only(live) instanceof PaySuccessCommonView);
        // A live order posts the payment event first and the live event after it.
        assertTrue(events.get(events.size() - 1) instanceof LiveEventBean);
        assertTrue(events.get(events.size() - 2) instanceof PaymentStatusEvent);
    }

    @Test
    public void signedOutOrNeverReadyClosesTheScreen() {
        // With no customer info, the screen shows a toast and closes at once without polling.
        AppSession.setCustomerInfo(null);
        PaySucceedActivity out = open("T1001", 0, false);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(out.isFinishing());

        TestApp.signIn("10001");
        ActivityController<PaySucceedActivity> screen = screen("T1010", 0, false);
        PaySucceedActivity a = screen.get();
        // The test waits for more than five runs before leaving, so the stop happens partway
        // through. The total still ends at exactly 11, followed by the failure toast.
        TestApp.waitFor(() -> a.runCount > 5);
        leaveDuringARetry(screen);
        TestApp.waitFor(a::isFinishing);
        assertEquals(11, a.runCount);
        assertEquals("获取支付结果失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, content(a).getChildCount());
    }

    @Test
    public void refundAnswerOpensRefundAndOtherFailureShowsItsMessage() {
        PaySucceedActivity a = answered("T1011", 0);
        Intent refund = next(a, "Refund");
        assertEquals("5011", refund.getStringExtra("orderId"));
        assertEquals("7011", refund.getStringExtra("moneyId"));
        assertEquals("20.00", refund.getStringExtra("refundMoney"));
        assertTrue(a.isFinishing());

        PaySucceedActivity failed = answered("T1012", 0);
        // Two more seconds pass to show that no retry runs after a failure answer. runCount stays
        // 0 and the screen stays open.
        TestApp.run(2000);
        assertEquals("支付失败，订单已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(0, content(failed).getChildCount());
        assertEquals(0, failed.runCount);
        assertFalse(failed.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void babyInfoDialogFillOpensTheEditorAndSkipOnlyCloses() {
        TestApp.signIn("10002");
        PaySucceedActivity a = answered("T3001", 0);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The dialog text is the title followed by the left button (fill in) and the right button
        // (skip).
        assertEquals("完善宝贝信息，获取意外福利惊喜哦~ \n去填写\n跳过\n", TestApp.screen(dialog));
        dialog.getLeftButton().performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SetBabyInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("add", edit.getStringExtra("type"));
        assertEquals("1", edit.getStringExtra("hasRecrodsAndCertificate"));
        assertFalse(dialog.isShowing());

        TestApp.signIn("10003");
        PaySucceedActivity b = answered("T3002", 0);
        ConfirmDialog skip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("完善宝贝信息，让我们一起呵护TA的成长吧~", skip.getTitleView().getText().toString());
        skip.getRightButton().performClick();
        assertFalse(skip.isShowing());
        // Skipping starts nothing and leaves the payment screen open.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(b.isFinishing());
    }

    @Test
    public void backAndToolbarArrowCloseAndFromH5OpenTheOrderList() {
        PaySucceedActivity plain = answered("T1001", 0);
        // Without the H5 flag, pressing back closes the screen and opens nothing.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        Activity oldList = orderList(1);
        PaySucceedActivity h5 = open("T1001", 0, true);
        TestApp.waitFor(() -> h5.isSucceed);
        Toolbar toolbar = h5.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the support Toolbar, so the loop clicks
        // every ImageButton it finds.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(h5.isFinishing());
        assertEquals(2, next(h5, "Order list").getIntExtra("type", -1));
        // The order list of type 1 opened earlier is closed when the new type 2 list opens.
        assertTrue(oldList.isFinishing());

        PaySucceedActivity back = open("T1001", 0, true);
        // Pressing back before any answer arrives still opens the order list when the H5 flag is
        // set.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(2, next(back, "Order list").getIntExtra("type", -1));
    }

    @Test
    public void beanFlagsAreTrueOnlyForTheirOwnValue() {
        PaySuccessBean b = new PaySuccessBean();
        // A new bean has every flag false and a payment of 0.0.
        assertFalse(b.isGiftPacksOrder() || b.isCardOrder() || b.isScanPurchaseOrder() || b.isCashOnDelivery());
        assertEquals(0.0, b.getPayment(), 0);
        // Values close to the trigger do not count: "2", "x", 2, and pay method "1".
        b.setIsGiftPacksOrder("2");
        b.setIsCardOrder("x");
        b.setIsScanPurchaseOrder(2);
        b.setPayMethod("1");
        assertFalse(b.isGiftPacksOrder() || b.isCardOrder() || b.isScanPurchaseOrder() || b.isCashOnDelivery());
        b.setIsGiftPacksOrder("1");
        b.setIsCardOrder("1");
        b.setIsScanPurchaseOrder(1);
        // Only "1" turns on the first three flags, and pay method "21" marks cash on delivery.
        b.setPayMethod("21");
        assertTrue(b.isGiftPacksOrder() && b.isCardOrder() && b.isScanPurchaseOrder() && b.isCashOnDelivery());
    }
}
