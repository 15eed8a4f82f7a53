/*
 * Runs a single purchase. ARouter injects the pay parameters, and the screen shows their name,
 * price and description. A tap on either pay row starts PaymentManager with that row's pay type
 * and the service id. Success opens the success dialog with the package's details, failure opens
 * the failure dialog, and a cancel shows a toast. The screen is registered on EventBus while alive
 * and finishes when a FinishWxActivity event arrives.
 */
package com.lanvirel.kongming.ui.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.common.CustomDialogAboutPay;
import com.lanvirel.kongming.event.FinishWxActivity;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;
import com.online.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The pay screen: shows the package of its PayInfoParcelable and pays it with Alipay or WeChat,
 * then shows the success or failure dialog; closing that dialog closes this screen.
 */
@Route(path = "/common/pay")
public class PayActivity extends AppCompatActivity implements View.OnClickListener {

    @Autowired
    PayInfoParcelable payParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are filled, since it sets payParams from the route's extras.
        Navigator.inject(this);
        setContentView(R.layout.activity_pay);
        ((TextView) findViewById(R.id.tv_pay_name)).setText(payParams.serviceName);
        ((TextView) findViewById(R.id.tv_pay_price)).setText("￥" + payParams.price);
        ((TextView) findViewById(R.id.tv_pay_desc)).setText(payParams.desc);
        findViewById(R.id.rl_ali_pay).setOnClickListener(this);
        findViewById(R.id.rl_wx_pay).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, here only rl_wx_pay, means WeChat.
        PayType type = v.getId() == R.id.rl_ali_pay ? PayType.ALIPAY : PayType.WXPAY;
        // Only serviceId goes to the payment; name, price, pay type and source are used just for
        // the success dialog.
        PaymentManager.getInstance().pay(this, type, payParams.serviceId, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                CustomDialogAboutPay.paySucceedShow(PayActivity.this, payParams.serviceName, payParams.price,
                        payParams.payType, payParams.paySource);
            }

            @Override
            public void onPaymentFailure(int code, String msg) {
                CustomDialogAboutPay.payFaildShow(PayActivity.this, 1);
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }

    @Subscribe
    public void onEvent(FinishWxActivity event) {
        finish();
    }
}
