package com.ixdadex.payment.order;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.api.PayOrderApi;
import com.ixdadex.payment.model.BaseEntity;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.WXPayEntity;
import com.ixdadex.payment.net.BaseCallback;
import com.ixdadex.payment.net.RestClient;
import com.ixdadex.payment.pay.AliPayTask;
import com.ixdadex.payment.pay.WXPayHandler;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * Create The Order For Pay
 */
public class OrderCreator implements PayOrderApi {

    /**
     * All order requests go through this client, and the response decides which pay handler runs.
     */
    private final RestClient restClient;

    public OrderCreator(final RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Create The Order For WeChat Pay
     */
    @Override
    public void payByWeChat(final String orderData) {
        // The WeChat handler runs only when isSucceed() holds, succeed() is non-null and isOk() is
        // true. Any other outcome reports the code and message of the entity from failed() as a
        // failure.
        restClient.createOrderRequest("/wechat/order", orderData, new BaseCallback<BaseEntity<WXPayEntity>>() {
            @Override
            public void onResponse(final SimpleResponse<BaseEntity<WXPayEntity>, BaseEntity> response) {
                if (response.isSucceed() && response.succeed() != null && response.succeed().isOk()) {
                    final WXPayEntity wxPayEntity = response.succeed().getData();
                    final PayStatus payStatus = new WXPayHandler(PaymentManager.getInstance()
                            .getActivity().get(), wxPayEntity).pay();
                    // A null status means a launch was attempted and the result arrives later, or the
                    // handler has reported the failure itself. Any other status is reported here, so
                    // its code must parse as an integer.
                    if (payStatus != null) {
                        PaymentManager.getInstance().getPaymentCallback()
                                .onPaymentFailure(Integer.parseInt(payStatus.getCode()), payStatus.getMessage());
                    }
                } else {
                    final BaseEntity entity = response.failed();
                    PaymentManager.getInstance().getPaymentCallback()
                            .onPaymentFailure(entity.getCode(), entity.getMessage());
                }
            }
        });
    }

    /**
     * Create The Order For AliPay
     */
    @Override
    public void payByAliPay(final String orderData) {
        restClient.createOrderRequest("/ali/order", orderData, new BaseCallback<BaseEntity<String>>() {
            @Override
            public void onResponse(final SimpleResponse<BaseEntity<String>, BaseEntity> response) {
                if (response.isSucceed() && response.succeed() != null && response.succeed().isOk()) {
                    final String aliPayOrder = response.succeed().getData();
                    // The task delivers the Alipay result itself, on completion, not here.
                    new AliPayTask(PaymentManager.getInstance().getActivity().get()).execute(aliPayOrder);
                } else {
                    final BaseEntity entity = response.failed();
                    PaymentManager.getInstance().getPaymentCallback()
                            .onPaymentFailure(entity.getCode(), entity.getMessage());
                }
            }
        });
    }
}
