// Stand-in for the shop's server (not served): in-memory HTTP server seeded from stubserver/seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.u1city.androidframe.common.text.cipher.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** POST /methodName with form parameters; answers {"code","message","data"} ("000" ok, "001" not ready yet). */
@SuppressWarnings("unchecked")
public class StubServer {
    private static HttpServer server;
    private static Map<String, Object> seed;
    private static final Map<String, Map<String, Object>> customers = new HashMap<>();
    private static final Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> orders = new HashMap<>();
    private static final Map<String, Integer> polls = new HashMap<>();
    private static String privateKey, publicKey;
    private static int nextId;

    public static synchronized int start(int port) throws Exception {
        stop();
        load();
        // A new RSA key pair is made on every start and is not a key registered with Alipay, so
        // Alipay cannot verify anything signed with the private key that payInfo hands out.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Server stand-in on http://localhost:" + port + "/");
    }

    private static void load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = (Map<String, Object>) Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
        customers.clear();
        stores.clear();
        orders.clear();
        polls.clear();
        nextId = 1000;
        for (Object o : list(seed, "stores")) stores.put(str(o, "storeId"), (Map<String, Object>) o);
        for (Object o : list(seed, "customers")) {
            Map<String, Object> c = (Map<String, Object>) o;
            customers.put(str(c, "customerId"), c);
            for (Object b : list(c, "babies")) ((Map<String, Object>) b).put("babyId", "B" + (++nextId));
            List<Object> owned = new ArrayList<>();
            for (Object id : list(c, "coupons")) owned.add(coupon(String.valueOf(id)));
            c.put("coupons", owned);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) c.getOrDefault("orders", map())).entrySet()) {
                Map<String, Object> order = (Map<String, Object>) e.getValue();
                order.put("customerId", c.get("customerId"));
                orders.put(e.getKey(), order);
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        Object answer;
        try {
            synchronized (StubServer.class) {
                answer = answer(ex.getRequestURI().getPath().substring(1), p, "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
        } catch (Exception e) {
            answer = reply("500", "服务器异常：" + e, null);
        }
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> answer(String method, Map<String, String> p, String base) throws Exception {
        Map<String, Object> c = customers.get(p.get("customerId"));
        if (c == null) return reply("100", "用户未登录", null);
        List<Object> babies = list(c, "babies");
        switch (method) {
            case "getBabyRecordsInfoList": {
                Map<String, Object> data = page(babies, p);
                data.put("hasRecrodsAndCertificate", babyRecordsState(c));
                return ok(data);
            }
            case "getActionBabyById": {
                List<Object> granted = new ArrayList<>();
                Map<String, Object> baby = find(babies, "babyId", p.get("babyId"));
                if ("1".equals(p.get("actionType"))) {
                    if (babies.isEmpty() && c.get("reward") != null) {
                        granted.add(coupon(str(c, "reward")));
                        list(c, "coupons").addAll(0, granted);
                    }
                    baby = map("babyId", "B" + (++nextId));
                    babies.add(0, baby);
                } else if (baby == null) {
                    return reply("101", "宝宝档案不存在", null);
                } else if ("2".equals(p.get("actionType"))) {
                    babies.remove(baby);
                }
                if (!"2".equals(p.get("actionType"))) {
                    baby.put("babyNickName", p.get("nickname"));
                    baby.put("babySex", p.get("sex"));
                    baby.put("babyBirthdays", p.get("birthday"));
                }
                return ok(map("couponList", granted));
            }
            case "getBabyInfoById": {
                Map<String, Object> baby = find(babies, "babyId", p.get("babyId"));
                return baby == null ? reply("101", "宝宝档案不存在", null) : ok(baby);
            }
            case "getCustomerCouponList":
                return ok(page(list(c, "coupons"), p));
            case "getTemplateTabList": {
                String id = p.get("templateId");
                if (id == null || id.isEmpty()) id = stores.containsKey(p.get("storeId")) ? str(stores.get(p.get("storeId")), "templateId") : "";
                Object template = ((Map<String, Object>) seed.get("templates")).get(id);
                return template == null ? reply("101", "暂无相关内容", null) : ok(template);
            }
            case "getCustomerLayoutType":
                return ok(seed.get("layout"));
            case "getEnableSwitchStoreList":
                return ok(storeLists(c, p));
            case "switchStore": {
                Map<String, Object> s = stores.get(p.get("storeId"));
                if (s == null) return reply("101", "门店不存在", null);
                c.put("storeId", s.get("storeId"));
                return ok(map("storeId", s.get("storeId"), "storeName", s.get("storeName"), "guiderId", s.get("guiderId"), "guiderNick", s.get("guiderNick")));
            }
            case "requestPaySuccessInfo":
                return payResult(c, p.get("orderNo"));
            case "getOrderPayInfo":
                return payInfo(c, p.get("orderNo"), p.get("payType"), base);
            default:
                return reply("404", "未知接口：" + method, null);
        }
    }

    private static Map<String, Object> payResult(Map<String, Object> c, String orderNo) {
        Map<String, Object> o = orders.get(orderNo);
        if (o == null || !c.get("customerId").equals(o.get("customerId"))) return reply("101", "订单不存在", null);
        int n = polls.merge(orderNo, 1, Integer::sum);
        if (n <= ((Number) o.getOrDefault("notReady", 0L)).intValue()) return reply("001", "支付结果确认中", null);
        if ("refund".equals(o.get("state"))) return reply("002", "订单已关闭，支付金额将退回", o.get("refund"));
        if ("failed".equals(o.get("state"))) return reply("099", str(o, "message"), null);
        Map<String, Object> data = map("orderId", o.get("orderId"), "orderNo", orderNo, "payment", o.get("payment"), "pointNumTips", "");
        if (o.get("result") != null) data.putAll((Map<String, Object>) o.get("result"));
        data.put("hasRecrodsAndCertificate", babyRecordsState(c));
        return ok(data);
    }

    private static Map<String, Object> payInfo(Map<String, Object> c, String orderNo, String payType, String base) throws Exception {
        Map<String, Object> o = orders.get(orderNo);
        if (o == null || !c.get("customerId").equals(o.get("customerId"))) return reply("101", "订单不存在", null);
        Map<String, Object> error = (Map<String, Object>) o.get("payError");
        if (error != null) return reply(str(error, "code"), str(error, "message"), null);
        String mobile = str(c, "mobile");
        String orderId = str(o, "orderId");
        String key = str(c, "businessId") + orderId + str(c, "customerId") + mobile.substring(mobile.length() - 4);
        Map<String, Object> data = map("orderId", orderId, "orderNo", orderNo, "tmallShopId", c.get("businessId"),
                "storeName", stores.get(str(c, "storeId")).get("storeName"), "orderPriceStr", enc(key, str(o, "payment")),
                "notifyUrl", base + "/payNotify");
        if ("1".equals(payType) || "5".equals(payType)) {
            Map<String, Object> wechat = (Map<String, Object>) seed.get("wechat");
            // The prepay id is built locally from the order number and the clock. In the WeChat
            // Pay APP flow a server gets this id back from WeChat's unified-order API, so WeChat
            // will not recognise this one.
            String prepayId = "wx" + orderNo + System.currentTimeMillis();
            String nonce = Long.toHexString(new Random().nextLong());
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=" + wechat.get("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + wechat.get("merchanId")
                    + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=" + wechat.get("apiKey")).toUpperCase();
            data.put("appid", enc(key, str(wechat, "appid")));
            data.put("apiKey", enc(key, str(wechat, "apiKey")));
            data.put("merchanId", enc(key, str(wechat, "merchanId")));
            data.put("payReq", map("sign", enc(key, sign), "prepayId", enc(key, prepayId), "timeStamp", time, "nonceStr", nonce, "package", "Sign=WXPay"));
        } else {
            Map<String, Object> alipay = (Map<String, Object>) seed.get("alipay");
            data.put("num", 1L);
            data.put("title", "订单" + orderNo);
            data.put("parnter", enc(key, str(alipay, "partner")));
            data.put("seller", enc(key, str(alipay, "seller")));
            data.put("privateKey", enc(key, privateKey));
            data.put("publickey", publicKey);
            data.put("accountType", "1");
            data.put("currency", enc(key, ""));
        }
        return ok(data);
    }

    private static Map<String, Object> storeLists(Map<String, Object> c, Map<String, String> p) {
        List<Object> all = new ArrayList<>(), service = new ArrayList<>();
        double lon, lat;
        try {
            lon = Double.parseDouble(p.get("longitude"));
            lat = Double.parseDouble(p.get("latitude"));
        } catch (Exception e) {
            lon = lat = Double.NaN;
        }
        List<Object[]> found = new ArrayList<>();
        for (Map<String, Object> s : stores.values()) {
            String city = p.getOrDefault("cityPhoneCode", "");
            if (!city.isEmpty() && !str(s, "cityPhoneCode").equals(city)) continue; // a located position has no city code
            double km = distanceKm(lat, lon, ((Number) s.get("latitude")).doubleValue(), ((Number) s.get("longitude")).doubleValue());
            found.add(new Object[]{km, s});
        }
        found.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        for (Object[] f : found) {
            double km = (Double) f[0];
            Map<String, Object> s = (Map<String, Object>) f[1];
            Map<String, Object> item = map("storeId", s.get("storeId"), "storeName", s.get("storeName"), "address", s.get("address"),
                    "distance", Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
            all.add(item);
            if (s.get("storeId").equals(c.get("storeId"))) service.add(0, item); // the store serving the customer comes first
            else if (km <= ((Number) s.get("serviceRadius")).doubleValue()) service.add(item);
        }
        return map("storeList", all, "serviceStoreList", service);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** "1": no record yet and a reward coupon is configured; "2": no record, no reward; "0": has records. */
    private static String babyRecordsState(Map<String, Object> c) {
        return list(c, "babies").isEmpty() ? (c.get("reward") != null ? "1" : "2") : "0";
    }

    private static Map<String, Object> page(List<Object> items, Map<String, String> p) {
        int size = Integer.parseInt(p.get("pageSize")), from = Math.min(items.size(), (Integer.parseInt(p.get("pageIndex")) - 1) * size);
        return map("total", (long) items.size(), "list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
    }

    private static Map<String, Object> coupon(String id) {
        Map<String, Object> coupon = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) seed.get("couponTemplates")).get(id));
        int n = ++nextId;
        coupon.put("recordId", "R" + n);
        coupon.put("couponCode", String.format("8%011d", n));
        return coupon;
    }

    private static Map<String, Object> find(List<Object> items, String key, String value) {
        for (Object o : items) if (str(o, key).equals(value)) return (Map<String, Object>) o;
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return reply("000", "成功", data);
    }

    private static Map<String, Object> reply(String code, String message, Object data) {
        Map<String, Object> m = map("code", code, "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object m, String key) {
        Object v = ((Map<String, Object>) m).get(key);
        if (v == null) ((Map<String, Object>) m).put(key, v = new ArrayList<>());
        return (List<Object>) v;
    }

    private static String str(Object m, String key) {
        Object v = ((Map<String, Object>) m).get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String enc(String key, String data) throws Exception {
        return CipherUtil.crypt(key, data, 0);
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
