/*
 * Launches a WeChat payment by the route that the entity's type selects: native app payment, an H5
 * page in a WebView, a mini program, or a UnionPay mini program. pay() picks the route, first
 * re-creating the shared WeChat API through PaymentManager whenever the entity carries an appid.
 * Each SDK launch then sends its request through PaymentManager.getInstance().getWXApi(). Setup
 * errors are returned as a PayStatus for the caller to report. isApiReady and isWxInstalled report
 * their own failures to the payment callback, after which pay() returns null so nothing is
 * reported twice.
 */
package com.ixdadex.payment.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.util.JsonUtils;
import com.ixdadex.payment.util.Logger;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.AppPayRequest;
import com.ixdadex.payment.model.WXPayEntity;
import com.ixdadex.payment.model.WXPayParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay handler
 */
public class WXPayHandler {

    /**
     * activity when you call the pay request
     */
    private Activity activity;

    /**
     * WeChat Pay Params
     */
    private final WXPayEntity payEntity;

    public WXPayHandler(final Activity activity, final WXPayEntity payEntity) {
        this.activity = activity;
        this.payEntity = payEntity;
    }

    /**
     * 启动支付
     */
    public PayStatus pay() {
        // Returns null when a launch was attempted or a failure was already reported to the
        // callback. Any other value tells the caller to report that failure.
        Logger.log(payEntity == null ? "wxPayEntity is null" : payEntity.toString());
        // A missing entity ends before any route is tried.
        if (payEntity == null) {
            return PayStatus.PARAMETER_ERROR;
        }

        // 特殊逻辑，当payEntity中的appid不为空时，使用该appid
        if (!TextUtils.isEmpty(payEntity.getAppid())) {
            // The other routes may override this API. Type 1 re-creates it with the appid parsed
            // from the order JSON, and type 4 re-creates it with this same appid.
            PaymentManager.getInstance().createWXApi(payEntity.getAppid());
        }

        // 微信原生支付
        if (TextUtils.equals("1", payEntity.getType())) {
            // For the native route, weixinPayOrder holds JSON for WXPayParams. Its appid, not the
            // entity's, ends up on the shared API.
            WXPayParams wxPayParams = JsonUtils.fromJson(payEntity.getWeixinPayOrder(), WXPayParams.class);
            PaymentManager.getInstance().createWXApi(wxPayParams.getAppid());
            launchWeChatPay(wxPayParams);
        }
        // 微信H5支付
        else if (TextUtils.equals("2", payEntity.getType())) {
            // The H5 route needs only the activity and makes no WeChat API or install check.
            openH5Pay(payEntity.getWebUrl(), payEntity.getReferer());
        }
        // 微信小程序支付
        else if (TextUtils.equals("3", payEntity.getType())) {
            // The order string becomes the query of a fixed page path inside the mini program.
            launchMiniProgramPay(payEntity.getOriginId(), payEntity.getWeixinPayOrder());
        }
        // 银联微信小程序支付
        else if (TextUtils.equals("4", payEntity.getType())) {
            // Type 4 needs both a non-empty payload that parses and a non-empty entity appid. If
            // either is missing, the result is PARAMETER_ERROR.
            if (TextUtils.isEmpty(payEntity.getWeixinPayOrder())) {
                return PayStatus.PARAMETER_ERROR;
            }
            AppPayRequest appPayRequest = JsonUtils.fromJson(payEntity.getWeixinPayOrder(), AppPayRequest.class);
            if (appPayRequest == null || TextUtils.isEmpty(payEntity.getAppid())) {
                return PayStatus.PARAMETER_ERROR;
            }
            PaymentManager.getInstance().createWXApi(payEntity.getAppid());
            // Both checks have already reported to the callback when they fail, so null stops the
            // caller from reporting again.
            if (!isApiReady()) {
                return null;
            }
            if (!isWxInstalled()) {
                return null;
            }
            launchBankMiniProgram(appPayRequest.getMiniuser(), appPayRequest.getMinipath(), payEntity.getWeixinPayOrder());
        } else {
        	// Any unrecognized type lands here, including a null or empty type.
        	return PayStatus.WXPAY_TYPE_ERROR;
        }
        return null;
    }

    /**
     * 微信sdk是否初始化 & 注册成功
     */
    private boolean isApiReady() {
        // Reports WXPAY_INIT_ERROR through the callback itself, parsing its code as an int.
        if (PaymentManager.getInstance().getWXApi() == null) {
            PaymentManager.getInstance().getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.WXPAY_INIT_ERROR.getCode())
                    , PayStatus.WXPAY_INIT_ERROR.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 微信App是否安装
     */
    private boolean isWxInstalled() {
        // With no API this returns false without reporting. On the type 4 path, isApiReady runs
        // first and has already reported that case.
        if (PaymentManager.getInstance().getWXApi() != null) {
            if (!PaymentManager.getInstance().getWXApi().isWXAppInstalled()) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.UNINSTALL_WX_APP.getCode())
                        , PayStatus.UNINSTALL_WX_APP.getMessage());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 微信原生支付
     */
    private void launchWeChatPay(final WXPayParams wxPayParams) {
        Logger.log("微信原生支付 | wxPayParams -> " + wxPayParams.toString());
        PayReq req = new PayReq();
        req.appId = wxPayParams.getAppid();
        req.partnerId = wxPayParams.getPartnerid();
        req.prepayId = wxPayParams.getPrepayid();
        req.nonceStr = wxPayParams.getNoncestr();
        req.timeStamp = wxPayParams.getTimestamp();
        req.packageValue = wxPayParams.getPackageX();
        req.sign = wxPayParams.getSign();
        req.extData = "app data";
        // If the API is missing, the request is dropped after isApiReady reports the failure.
        if (isApiReady()) {
            PaymentManager.getInstance().getWXApi().sendReq(req);
        }
    }

    /**
     * 微信H5支付
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void openH5Pay(final String url, final String referer) {
        Logger.log("微信H5支付 | url -> " + url + " | referer -> " + referer);
        // Without an activity the H5 route returns silently, and pay() still returns null.
        if (activity == null) {
            return;
        }
        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        final Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);
        // The first load carries the Referer header. Later loads get it only for the tenpay branch
        // below.
        webView.loadUrl(url, extraHeaders);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                try {
                    // A weixin pay link is handed to an external app through an ACTION_VIEW intent
                    // instead of loading in the WebView.
                    if (url.startsWith("weixin://wap/pay?")) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        final Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception, for example when no app can handle the intent, is swallowed.
                    // Returning true keeps the WebView from loading the URL.
                    return true;
                }
                // Every other URL loads in this view without extra headers. True is returned
                // because the load was started here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }
        });
    }

    /**
     * 微信小程序支付
     */
    private void launchMiniProgramPay(final String originId, final String orderInfo) {
        Logger.log("微信小程序支付 | originId -> " + originId + " | path -> " + orderInfo);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 小程序原始id
        // For example, orderInfo "a=1" gives the path "page/component/confirm/index?a=1".
        req.path = "page/component/confirm/index?" + orderInfo; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        // 发送到微信

        if (isApiReady()) {
            PaymentManager.getInstance().getWXApi().sendReq(req);
        }
    }

    /**
     * 银联微信小程序支付
     */
    private void launchBankMiniProgram(final String originId, final String path, final String payParam) {
        Logger.log("银联微信小程序支付 | originId = " + originId + ", miniPath = "
                + path + ", payData = " + payParam);
        // An empty path falls back to this page, and the payload is appended as the appPayRequest
        // query value.
        String miniPath = "pages/appPay/index?appPayRequest=";
        if (!TextUtils.isEmpty(path)) {
            miniPath = path + "?appPayRequest=";
        }
        String miniProgramId = "gh_your_origin_id";
        if (!TextUtils.isEmpty(originId)) {
            miniProgramId = originId;
        }
        String params = "";
        if (!TextUtils.isEmpty(payParam)) {
            try {
                // The whole payload is URL-encoded into one query value. For example, {"x":1}
                // becomes %7B%22x%22%3A1%7D, giving
                // pages/appPay/index?appPayRequest=%7B%22x%22%3A1%7D. If encoding throws, params
                // stays empty.
                params = URLEncoder.encode(
                        new String(payParam.getBytes(), "UTF-8"),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = miniPath + params;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        Logger.log("银联微信小程序支付 | req.userName=" + req.userName + " | req.path"
                + req.path + " | req.miniprogramType=" + req.miniprogramType);

        // pay() has already confirmed, on this route only, that the API exists and WeChat is
        // installed.
        PaymentManager.getInstance().getWXApi().sendReq(req);
    }
}
