/*
 * Builds an Alipay order string from an AlipayParams, signs it with an RSA key, and hands it to
 * the Alipay SDK's PayTask on a worker thread. pay2 drives the flow: buildOrderInfo assembles the
 * quoted key="value" pairs, sign produces a Base64 SHA1WithRSA signature, and the signed string
 * goes into the orderInfo field for the worker to read. The worker posts the raw SDK result to
 * handler. The handler turns the result status into a toast and an integer code for the
 * IPayCallBack. The nested AlipayParams adds the Alipay-specific fields to PayParams.
 */
package app.zalletix.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.zalletix.core.AppSession;

import com.alipay.sdk.app.PayTask;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.lang.StringUtils;

public class AlipayPayment {

    /**
     * Key algorithm passed to KeyFactory in sign, together with the "BC" provider.
     */
    private static final String RSA_ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private static final String CHARSET = "UTF-8";

    /**
     * Message.what tag the worker thread uses when it posts the PayTask result string to handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Holds the complete signed order string; pay2 writes it before starting the worker thread,
     * which reads it through AlipayPayment.this.
     */
    String orderInfo = "";

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs this object, and handleMessage runs on that thread; the object therefore has to
     * be built on a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Starts at -1 so that every status other than "9000" and "6001", including
                    // "8000", reaches the callback as -1; "9000" gives 0 and "6001" gives -2.
                    int resultCode = -1;
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(context, "支付成功");
                        resultCode = 0;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(context, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.show(context, "您取消了支付");
                        resultCode = -2;
                    } else {
                        ToastUtil.show(context, "支付失败");
                    }
                    // The toast is shown even when no callback was supplied.
                    if (callback != null) {
                        callback.payCallBack(resultCode);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.show(context, "检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };
    private Context context;

    private AlipayParams payParams;

    private IPayCallBack callback;

    /**
     * The Activity is kept as a Context and cast back to Activity in pay2's worker, because
     * PayTask needs an Activity.
     */
    public AlipayPayment(Activity context, AlipayParams payParams, IPayCallBack callback) {
        this.context = context;
        this.payParams = payParams;
        this.callback = callback;
    }

    /**
     * Call only once the params are complete. A failed signature stops here with a toast and no
     * callback; otherwise the result arrives later through handler and callback.
     */
    public void pay2() {
        // 订单
        String orderInfo = buildOrderInfo();

        // 对订单做RSA 签名
        String sign = this.sign(orderInfo);

        // sign returns null when any step of key parsing or signing throws, for example on an
        // empty or malformed private key.
        if (sign == null) {
            ToastUtil.show(context, "支付参数填写有误");
            return;
        }
        // If URL encoding throws, the raw Base64 signature is appended unencoded.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        this.orderInfo = orderInfo + "&sign=\"" + sign + "\"&" + this.getSignType();
        // PayTask.pay does not return until the Alipay flow ends, so it runs off the calling
        // thread and its result string comes back through handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                if (AlipayPayment.this.context != null) {
                    PayTask alipay = new PayTask((Activity) AlipayPayment.this.context);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(AlipayPayment.this.orderInfo);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    AlipayPayment.this.handler.sendMessage(msg);
                }
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String buildOrderInfo() {
        // Produces quoted pairs joined by "&", e.g. partner="P"&seller_id="S"&out_trade_no="N"...;
        // a getter that returns null is written as the text null by String.format.
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("partner=\"%s\"", payParams.getPartner()));
        builder.append(String.format("&seller_id=\"%s\"", payParams.getSeller()));
        builder.append(String.format("&out_trade_no=\"%s\"", payParams.getOutTradeNo()));
        builder.append(String.format("&subject=\"%s\"", payParams.getSubject()));
        builder.append(String.format("&body=\"%s\"", payParams.getBody()));

        // Pay type 2 sends the amount as rmb_fee instead of total_fee, and further down it also
        // adds the forex fields.
        if (payParams.getPayType() == 2) {
            builder.append(String.format("&rmb_fee=\"%s\"", payParams.getTotalFee()));
        } else {
            builder.append(String.format("&total_fee=\"%s\"", payParams.getTotalFee()));
        }

        builder.append(String.format("&notify_url=\"%s\"", payParams.getNotifyUrl()));

        // 接口名称， 固定值
        builder.append(String.format("&service=\"%s\"", "mobile.securitypay.pay"));
        // 支付类型， 固定值
        builder.append(String.format("&payment_type=\"%s\"", "1"));
        // 参数编码， 固定值
        builder.append(String.format("&_input_charset=\"%s\"", "utf-8"));

        // 设置未付款交易的超时时间
        builder.append(String.format("&it_b_pay=\"%s\"", "30m"));

        // 支付方式
        builder.append(String.format("&enable_pay_channels=\"%s\"", "balance,moneyFund,creditCard,pcredit"));
        // 国际支付添加字段
        if (!StringUtils.isEmpty(payParams.getCurrency())) {
            // Added only when the currency is non-empty; otherwise the pair is left out entirely.
            builder.append(String.format("&currency=\"%s\"", payParams.getCurrency()));
        }

        if (payParams.getPayType() == 2) {
            builder.append(String.format("&forex_biz=\"%s\"", "FP")); //此参数表明支持外币交易
            // The product_code pair is skipped when AppSession's business id equals this fixed
            // value.
            if (!"15424".equals(AppSession.getBusinessId())) {
                builder.append(String.format("&product_code=\"%s\"", "NEW_WAP_OVERSEAS_SELLER"));
            }
        }
        // 国际支付添加字段
        if (!StringUtils.isEmpty(payParams.getReturnUrl())) {
            builder.append(String.format("&return_url=\"%s\"", payParams.getReturnUrl()));
        }

        // For pay type 1 with empty currency and return URL, the string ends with
        // &enable_pay_channels="balance,moneyFund,creditCard,pcredit".
        return builder.toString();
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Stays null if any step below throws, which pay2 treats as bad payment parameters.
        String sign = null;
        try {
            // The private key must be Base64 text of a PKCS#8-encoded RSA key; the signature
            // covers the UTF-8 bytes of content and is returned Base64-encoded.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(payParams.getPrivateKey()));
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            sign = Base64Util.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // pay2 appends this after the sign pair, so the signature covers every pair except sign
        // and sign_type.
        return "sign_type=\"RSA\"";
    }

    /**
     * Alipay-specific fields filled by OrderPayAction; buildOrderInfo reads partner, seller and
     * returnUrl, and sign reads privateKey.
     */
    public static class AlipayParams extends PayParams {

        private String partner;

        private String seller;

        /**
         * Defaults to empty, so buildOrderInfo leaves out return_url unless a value is set.
         */
        private String returnUrl = "";

        private String privateKey;

        private String publicKey;



        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getPartner() {
            return partner;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getSeller() {
            return seller;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getPublicKey() {
            return publicKey;
        }
    }

}
