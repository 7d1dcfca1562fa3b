/*
 * Sends a WeChat Pay request through the WeChat open SDK and routes the later answer back to the
 * caller's IPayCallBack. pay builds a PayReq from the params and the optional server-prepared
 * payReq, registers the app, stores the callback in a static slot and sends the request.
 * onWeixinResult, called from outside, empties that slot. Only one payment can wait at a time: a
 * second pay replaces the first payment's callback.
 */
package app.zalletix.sdk.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPayment {

    /** The payment WeChat answers to; WXPayEntryActivity delivers its result here. */
    private static IPayCallBack pendingCallBack;
    /**
     * Set by the latest pay call and read back through getAppId. It is null until pay has run.
     */
    private static String appId;

    private final Activity activity;
    private final WeixinParams params;
    private final IPayCallBack callBack;
    /**
     * Must be set before pay. Without it, the request carries only the app id and the merchant id.
     */
    private OrderPayAction.payReqBean payReq;

    public WeixinPayment(Activity activity, WeixinParams params, IPayCallBack callBack) {
        this.activity = activity;
        this.params = params;
        this.callBack = callBack;
    }

    public void setPayReq(OrderPayAction.payReqBean payReq) {
        this.payReq = payReq;
    }

    public void pay() {
        PayReq req = new PayReq();
        // The app id sent to WeChat is taken from the params' partner name.
        req.appId = params.getPartnerName();
        req.partnerId = params.getMerchantId();
        if (payReq != null) {
            req.prepayId = payReq.getPrepayId();
            req.packageValue = payReq.getPackageValue();
            req.nonceStr = payReq.getNonceStr();
            req.timeStamp = payReq.getTimeStamp();
            req.sign = payReq.getSign();
        }
        appId = req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        // Stored before sending, so the result path already finds it. This replaces any callback
        // still waiting.
        pendingCallBack = callBack;
        // If WeChat refuses the request, the caller hears -1 at once and the slot is cleared.
        if (!api.sendReq(req)) {
            deliver(-1);
        }
    }

    public static String getAppId() {
        return appId;
    }

    /** Hands WeChat's errCode (0 paid, -2 cancelled, else failed) to the pending payment. */
    public static void onWeixinResult(int errCode) {
        deliver(errCode == BaseResp.ErrCode.ERR_OK || errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? errCode : -1);
    }

    /**
     * Clears the slot before calling out, so each pay yields at most one callback, even if WeChat
     * answers twice or the callback starts a new payment.
     */
    private static void deliver(int resultCode) {
        IPayCallBack callBack = pendingCallBack;
        pendingCallBack = null;
        if (callBack != null) {
            callBack.payCallBack(resultCode);
        }
    }

    /**
     * Adds a merchant id, sent as the request's partnerId, and an API key.
     */
    public static class WeixinParams extends PayParams {
        private String apiKey;
        private String merchantId;

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }
}
