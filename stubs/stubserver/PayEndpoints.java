/*
 * Stand-in for the backend's payment endpoints (part of the stand-in server): creates an order for
 * the caller and the package, priced from StubServer.CATALOGUE, and answers what the app needs to
 * start WeChat Pay or Alipay. No payment ever completes here: WeChat is not installed, Alipay
 * answers unpaid, and every order stays unpaid.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class PayEndpoints {

    /** The original id of the WeChat mini-program that types 3 and 4 open. */
    static final String ORIGIN_ID = "gh_stubserver";
    /** The WeChat merchant id and the Alipay app id of the stand-in's merchant. */
    static final String MCH_ID = "1900000000";
    static final String ALIPAY_APP_ID = "2021000000000000";

    private final StubServer server;
    private final AtomicLong nextOrderId = new AtomicLong(1);

    PayEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        // Body: {"serviceId": "<catalogue id>"}; answer: {code, message, data}, code 0 = ok.
        server.on("/wechat/order", r -> order(r, "wechat", this::weChat));
        server.on("/ali/order", r -> order(r, "alipay", this::aliPayOrderString));
        // The H5 page of a WeChat order (type 2): the order, always unpaid.
        server.on("/wechat/h5", r -> {
            Map<String, String> order = server.user(r.param("userId")).orders.get(r.param("orderId"));
            return order == null ? fail(404, "no such order") : ok(order);
        });
    }

    private interface Answer {
        Object build(Map<String, String> order) throws Exception;
    }

    private Object order(StubServer.Request r, String way, Answer answer) throws Exception {
        JsonObject body = StubServer.GSON.fromJson(r.body, JsonObject.class);
        String serviceId = body == null || !body.has("serviceId") ? null : body.get("serviceId").getAsString();
        Map<String, String> service = StubServer.findService(serviceId);
        if (service == null) {
            return fail(404, "no such package: " + serviceId);
        }
        StubServer.User user = server.user(r.caller());
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderId", "P" + nextOrderId.getAndIncrement());
        order.put("userId", user.id);
        order.put("serviceId", serviceId);
        order.put("subject", service.get("serviceDescTwo"));
        order.put("amount", service.get("price"));
        order.put("way", way);
        order.put("status", "unpaid");
        user.orders.put(order.get("orderId"), order);
        return ok(answer.build(order));
    }

    /** The WXPayEntity of the order, of the server's WeChat Pay type. */
    private Object weChat(Map<String, String> order) throws Exception {
        int type = server.settings.wxPayType;
        Map<String, String> entity = new LinkedHashMap<>();
        entity.put("appid", server.settings.wxAppId);
        entity.put("type", String.valueOf(type));
        if (type == 1) {
            Map<String, String> params = new TreeMap<>();
            params.put("appid", server.settings.wxAppId);
            params.put("partnerid", MCH_ID);
            params.put("prepayid", "wx" + order.get("orderId"));
            params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("package", "Sign=WXPay");
            params.put("sign", md5(query(params, false)));
            entity.put("weixinPayOrder", StubServer.GSON.toJson(params));
        } else if (type == 2) {
            entity.put("webUrl", server.url() + "/wechat/h5?userId=" + order.get("userId") + "&orderId=" + order.get("orderId"));
            entity.put("referer", server.url());
        } else if (type == 3) {
            entity.put("originId", ORIGIN_ID);
            entity.put("weixinPayOrder", "orderId=" + order.get("orderId") + "&amount=" + order.get("amount"));
        } else if (type == 4) {
            Map<String, String> request = new LinkedHashMap<>();
            request.put("miniuser", ORIGIN_ID);
            request.put("minipath", "pages/appPay/index");
            request.put("merOrderId", order.get("orderId"));
            request.put("totalAmount", order.get("amount"));
            entity.put("weixinPayOrder", StubServer.GSON.toJson(request));
        }
        return entity;
    }

    /** Alipay's app-pay order string of the order (unsigned: the stand-in holds no merchant key). */
    private Object aliPayOrderString(Map<String, String> order) {
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", order.get("orderId"));
        biz.put("total_amount", order.get("amount"));
        biz.put("subject", order.get("subject"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", StubServer.GSON.toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        return query(params, true);
    }

    private static String query(Map<String, String> params, boolean encode) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return out.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
