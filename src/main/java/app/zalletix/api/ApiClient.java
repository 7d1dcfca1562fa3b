/*
 * Sends form-encoded POST requests to a server method named at the end of the URL and hands the
 * parsed JSON reply to a RequestCallback on the main thread. Each public method supplies a method
 * name and alternating key/value pairs, and most of them take the customer id from AppSession.
 * post calls cb.start on the calling thread and runs request on a pool thread. It then posts
 * either deliver or fail back through the main looper. The base address comes from the system
 * property zalletix.api, with a local default, and the method name is appended to it.
 */
package app.zalletix.api;

import android.os.Handler;
import android.os.Looper;

import app.zalletix.core.AppSession;

import com.u1city.module.common.ApiResult;
import com.u1city.module.common.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    /**
     * The cached pool reuses an idle thread or starts a new one for each request, with no upper
     * limit, and its daemon threads do not hold the process open at exit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ApiClient");
            t.setDaemon(true);
            return t;
        }
    });

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void getBabyRecordsInfoList(int pageIndex, int pageSize, RequestCallback cb) {
        post("getBabyRecordsInfoList", cb, "customerId", AppSession.getCustomerId(), "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getActionBabyById(String babyId, String actionType, String nickname, String sex, String birthday, RequestCallback cb) {
        post("getActionBabyById", cb, "customerId", AppSession.getCustomerId(), "babyId", babyId, "actionType", actionType,
                "nickname", nickname, "sex", sex, "birthday", birthday);
    }

    public void getBabyInfoById(String babyId, RequestCallback cb) {
        post("getBabyInfoById", cb, "customerId", AppSession.getCustomerId(), "babyId", babyId);
    }

    public void getCustomerCouponList(int pageIndex, int pageSize, RequestCallback cb) {
        post("getCustomerCouponList", cb, "customerId", AppSession.getCustomerId(), "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Unlike most calls here, the customer id comes from the caller rather than from AppSession.
     */
    public void requestPaySuccessInfo(String customerId, String orderNo, RequestCallback cb) {
        post("requestPaySuccessInfo", cb, "customerId", customerId, "orderNo", orderNo);
    }

    /**
     * The int ids are sent as text, because request turns every value into a string with toString.
     */
    public void getOrderPayInfo(int customerId, String orderNo, int sourceMark, int payType, String clientType, String versionName, RequestCallback cb) {
        post("getOrderPayInfo", cb, "customerId", customerId, "orderNo", orderNo, "sourceMark", sourceMark, "payType", payType,
                "clientType", clientType, "versionName", versionName);
    }

    public void getTemplateTabList(String storeId, int pageType, RequestCallback cb) {
        post("getTemplateTabList", cb, "customerId", AppSession.getCustomerId(), "storeId", storeId, "pageType", pageType);
    }

    /**
     * This overload calls the same server method as the one above but sends agentId and templateId
     * instead of storeId.
     */
    public void getTemplateTabList(String agentId, String templateId, int pageType, RequestCallback cb) {
        post("getTemplateTabList", cb, "customerId", AppSession.getCustomerId(), "agentId", agentId, "templateId", templateId, "pageType", pageType);
    }

    public void getCustomerLayoutType(RequestCallback cb) {
        post("getCustomerLayoutType", cb, "customerId", AppSession.getCustomerId());
    }

    public void getEnableSwitchStoreList(String cityPhoneCode, String longitude, String latitude, RequestCallback cb) {
        post("getEnableSwitchStoreList", cb, "customerId", AppSession.getCustomerId(), "cityPhoneCode", cityPhoneCode,
                "longitude", longitude, "latitude", latitude);
    }

    public void switchStore(String storeId, RequestCallback cb) {
        post("switchStore", cb, "customerId", AppSession.getCustomerId(), "storeId", storeId);
    }

    /**
     * params must alternate key and value. An odd count makes request index past the end, and that
     * exception reaches the callback as a failure.
     */
    private void post(final String method, final RequestCallback cb, final Object... params) {
        // start runs synchronously before any network work, so a screen can show loading before
        // deliver or fail arrives.
        cb.start();
        final String address = System.getProperty("zalletix.api", "http://localhost:8765/") + method;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A connection error, a non-200 status, or a reply that is not a JSON object
                    // all fall into the catch below.
                    final ApiResult result = new ApiResult(new JSONObject(request(address, params)));
                    // Callbacks must run on the UI thread, so the result is posted through a
                    // handler on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            cb.deliver(result);
                        }
                    });
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Every kind of failure reaches the callback with code -1 and the same
                            // fixed message.
                            cb.fail(-1, "网络请求失败，请稍后再试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a body such as customerId=12&pageIndex=1 from ("customerId","12","pageIndex",1). Keys
     * are written as given, and values are URL-encoded as UTF-8.
     */
    private static String request(String address, Object... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // The separator goes only between pairs, so the body has no leading or trailing '&'.
            if (body.length() > 0) body.append('&');
            Object value = params[i + 1];
            // A null value is sent as an empty value (key=). URLEncoder turns "a b" into "a+b".
            body.append(params[i]).append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // A slow connect (10 s) or a slow read (15 s) throws, which post reports as a failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only status 200 is accepted. Any other code, including other 2xx codes, throws.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies the stream in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
