/*
 * Exercises OrderPayAction against a freshly started server and a plain host activity. Each test
 * calls pay, steps the main looper until a toast or a started screen appears, and checks toasts,
 * callback codes, started screens, refresh broadcasts and whether the host finished. The helpers
 * pay, order and started turn those outcomes into strings that the assertions compare whole.
 */
package app.zalletix.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.u1city.androidframe.common.text.cipher.CipherUtil;
import com.u1city.module.common.ApiResult;
import com.u1city.module.common.RequestCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import app.zalletix.TestApp;
import app.zalletix.api.ApiClient;
import app.zalletix.base.PlainScreenActivity;
import app.zalletix.core.AppSession;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActionTest {
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so this list of callback codes starts empty every
     * time.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        activity = Robolectric.buildActivity(PlainScreenActivity.class).setup().get();
    }

    @Test
    public void alipayPaymentOpensPayResultAndHomeAndRefreshesTheLists() {
        // Status 9000 is the answer the expected success toast belongs to.
        PayTask.setNextAnswer("resultStatus={9000};memo={};result={}");
        OrderPayAction action = new OrderPayAction(activity);
        action.pay(10001, 1, 6, "T2001", 0, "1.0", "android", null);
        // pay is called twice in a row, yet only one toast and one pair of started screens are
        // expected, so the repeated call must not run a second success flow.
        action.pay(10001, 1, 6, "T2001", 0, "1.0", "android", null);
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > 0);
        TestApp.run(1000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[PaySucceedActivity{ORDER_PAY_SUCCEED_PARAM_ORDERNO=T2001, pageType=0}, HomeActivity{}]", started());
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            sent.add(i.getPackage() + " " + i.getAction() + " " + i.getStringExtra("target"));
        }
        // Every broadcast goes to the app's own package with the REFRESH action; the targets and
        // their order, three order-list refreshes followed by order tab, cart and user info, are
        // pinned exactly.
        assertEquals("[app.zalletix app.zalletix.action.REFRESH orderList, app.zalletix app.zalletix.action.REFRESH orderList, "
                + "app.zalletix app.zalletix.action.REFRESH orderList, app.zalletix app.zalletix.action.REFRESH orderTab, "
                + "app.zalletix app.zalletix.action.REFRESH cart, app.zalletix app.zalletix.action.REFRESH userInfo]", sent.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weixinWithoutWeChatAppFailsToTheOrderDetailAndClosesAfterHalfASecond() {
        new OrderPayAction(activity).pay(10001, 1, 5, "T2001", 0, "1.0", "android", null);
        // Once the order detail screen has started as the fallback, getAppId must already hold the
        // expected id.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("wx0d5a1b2c3d4e5f60", WeixinPayment.getAppId());
        assertEquals("[PlainScreenActivity{taobaoTradeId=T2001, tid=6001, title=Order detail}]", started());
        // The host is not finished at once, only after at most 600 ms of looper time.
        assertFalse(activity.isFinishing());
        TestApp.run(600);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayAnswersBecomeToastsAndCallbackCodes() {
        OrderPayAction action = new OrderPayAction(activity);
        action.setPayCallBack(codes::add);
        // The null entry sets no new answer; the expected toasts pair 8000 with confirming and
        // code -1, 6001 with cancelled and -2, 4000 with failed and -1, and no answer with
        // cancelled and -2, while codes keeps growing across the loop.
        String[] answers = {"8000", "6001", "4000", null};
        StringBuilder toasts = new StringBuilder();
        for (String answer : answers) {
            if (answer != null) PayTask.setNextAnswer("resultStatus={" + answer + "};memo={};result={}");
            toasts.append(pay(action, 2, "T2001", 0)).append(codes).append(' ');
        }
        assertEquals("支付结果确认中[-1] 您取消了支付[-1, -2] 支付失败[-1, -2, -1] 您取消了支付[-1, -2, -1, -2] ", toasts.toString());
        assertEquals("[]", started());
    }

    @Test
    public void orderStringFollowsAccountTypeCurrencyAndBusinessAndIsSignedWithTheServersKey() throws Exception {
        final ApiResult[] info = new ApiResult[1];
        ApiClient.getInstance().getOrderPayInfo(10001, "T2001", 1, 2, "android", "1.0", new RequestCallback(activity, false) {
            @Override
            public void onResult(ApiResult result) {
                info[0] = result;
            }
        });
        TestApp.waitFor(() -> info[0] != null);
        // The decryption key is the plain concatenation of these four strings, and crypt turns the
        // server's privateKey field into the key the order is signed with.
        String key = "20301" + "6001" + "10001" + "8000";
        AlipayPayment.AlipayParams params = new AlipayPayment.AlipayParams();
        params.setPrivateKey(CipherUtil.crypt(key, info[0].getString("privateKey"), 1));
        params.setTotalFee("0.10");
        params.setPayType("2");
        params.setCurrency("HKD");
        params.setReturnUrl("http://r");
        String order = order(params);
        // A total fee of 0.10 appears as rmb_fee="0.1", with the trailing zero dropped.
        assertTrue(order, order.contains("&rmb_fee=\"0.1\"&notify_url="));
        assertTrue(order, order.contains("&currency=\"HKD\"&forex_biz=\"FP\"&product_code=\"NEW_WAP_OVERSEAS_SELLER\"&return_url=\"http://r\"&sign=\""));
        // Everything before &sign=" is the signed text; the signature is the URL-encoded Base64 up
        // to the next quote, checked with SHA1withRSA against the server's publickey.
        String[] parts = order.split("&sign=\"");
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(info[0].getString("publickey")))));
        verifier.update(parts[0].getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.getDecoder().decode(URLDecoder.decode(parts[1].split("\"")[0], "UTF-8"))));

        // With 15424 as the customer info's second value, forex_biz is followed directly by
        // return_url, so no product_code is sent.
        AppSession.setCustomerInfo(new AppSession.CustomerInfo("10001", "15424", "2001", "501"));
        assertTrue(order(params).contains("&forex_biz=\"FP\"&return_url="));
        params.setPayType("1");
        params.setCurrency("");
        params.setReturnUrl("");
        params.setTotalFee("1.00");
        order = order(params);
        // Pay type 1 with no currency and no return URL gives total_fee="1", and the text before
        // the signature ends in pcredit.
        assertTrue(order, order.contains("&total_fee=\"1\"&notify_url=") && order.contains("pcredit\"&sign=\""));
    }

    @Test
    public void serverRefusalsShowTheirToasts() {
        OrderPayAction action = new OrderPayAction(activity);
        StringBuilder toasts = new StringBuilder();
        // Each order number makes the server refuse the payment in its own way; T2004 and T2005
        // share the expired-deadline toast, and T9999 gets order not found.
        for (String orderNo : new String[]{"T2003", "T2004", "T2005", "T2016", "T9999"}) {
            toasts.append(pay(action, 2, orderNo, 0)).append('\n');
        }
        assertEquals("亲，订单中商品数量超过限购数，请重新下单。\n支付期限过了，下次要早点哦！\n支付期限过了，下次要早点哦！\n"
                + "门店已打烊，暂不能支付\n订单不存在\n", toasts.toString());
        assertEquals("[]", started());
    }

    @Test
    public void networkFailureGoesHomeOnlyInNavigateMode0() {
        // With the server stopped the request fails; navigate mode 1 starts nothing within a
        // second, while mode 0 goes home.
        StubServer.stop();
        new OrderPayAction(activity).pay(10001, 1, 2, "T2001", 1, "1.0", "android", null);
        TestApp.run(1000);
        assertEquals("[]", started());
        new OrderPayAction(activity).pay(10001, 1, 2, "T2001", 0, "1.0", "android", null);
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("[HomeActivity{}]", started());
    }

    @Test
    public void undecryptableOrUnreadableParametersShowTheGenericError() throws Exception {
        ApiResult empty = new ApiResult(new JSONObject("{\"code\":\"000\",\"data\":{}}"));
        // A pre-fetched result with empty data, passed as the last argument, must end in exactly
        // one generic network-error toast.
        new OrderPayAction(activity).pay(10001, 1, 2, "T2003", 0, "1.0", "android", empty);
        TestApp.run(1000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After signing in with a mobile number other than the seeded 13800138000, a pay type 1
        // payment of T2001 must end in the same generic toast.
        TestApp.signIn("10001", "13800130000", "2001", "望京店", "501");
        assertEquals("网络异常，请稍后重试", pay(new OrderPayAction(activity), 1, "T2001", 0));
        assertEquals("[]", started());
    }

    private String pay(OrderPayAction action, int payType, String orderNo, int navigateMode) {
        // Counting toasts first lets the helper wait for a new one even when earlier toasts exist;
        // it fails after ten seconds if none comes.
        int shown = ShadowToast.shownToastCount();
        action.pay(10001, 1, payType, orderNo, navigateMode, "1.0", "android", null);
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private String order(AlipayPayment.AlipayParams params) {
        // Returns the order text that pay2 leaves in orderInfo for the given params.
        AlipayPayment payment = new AlipayPayment(activity, params, null);
        payment.pay2();
        return payment.orderInfo;
    }

    private String started() {
        List<String> all = new ArrayList<>();
        // Draining getNextStartedActivity empties its queue, so each call sees only screens
        // started since the last one; inserting at the front reverses the order in which they are
        // handed back, and the TreeMap prints extras sorted by key.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            TreeMap<String, Object> extras = new TreeMap<>();
            Bundle b = i.getExtras();
            if (b != null) for (String k : b.keySet()) extras.put(k, b.get(k));
            all.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras);
        }
        return all.toString();
    }
}
