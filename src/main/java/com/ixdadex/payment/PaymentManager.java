package com.ixdadex.payment;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.ixdadex.payment.api.PayOrderApi;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.ixdadex.payment.net.RestClient;
import com.ixdadex.payment.order.OrderCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Entry point of the payment module: set up once at the app's start, then pay for a package with
 * WeChat or Alipay. The payment in progress keeps its activity (weakly) and its callback here.
 */
public final class PaymentManager {

    private static final PaymentManager INSTANCE = new PaymentManager();

    private Context context;
    private PayOrderApi payOrderApi;
    private IWXAPI wxApi;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private PaymentCallback paymentCallback;

    private PaymentManager() {
    }

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the module up: orders go to the server at serverUrl with the headers that name the user
     * (read at each request), and WeChat is registered under wxAppId.
     */
    public void init(final Context context, final String serverUrl, final Map<String, String> headers,
                     final String wxAppId) {
        this.context = context.getApplicationContext();
        payOrderApi = new OrderCreator(new RestClient(serverUrl, headers));
        createWXApi(wxAppId);
    }

    /**
     * Orders the package serviceId from the server and pays it the given way; the outcome reaches
     * the callback.
     */
    public void pay(final Activity activity, final PayType type, final String serviceId, final PaymentCallback callback) {
        this.activity = new WeakReference<>(activity);
        this.paymentCallback = callback;
        final JsonObject order = new JsonObject();
        order.addProperty("serviceId", serviceId);
        if (type == PayType.WXPAY) {
            payOrderApi.payByWeChat(order.toString());
        } else {
            payOrderApi.payByAliPay(order.toString());
        }
    }

    /**
     * Creates the WeChat API for the app id and registers the app with WeChat.
     */
    public void createWXApi(final String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }
}
