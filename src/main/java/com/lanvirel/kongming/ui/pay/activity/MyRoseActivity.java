/*
 * Shows the rose balance and up to three rose packages loaded by RosePresenter, lets the user pick
 * one, and opens the pay screen for the pick. showPayWay fills three fixed slots from the first
 * three PayDict entries and makes the first entry the current selection. selectRose copies one
 * slot into the current serviceId, serviceName and price and highlights that slot. Clicks are
 * wired by the generated binding through @OnClick, which is why setListeners is empty.
 */
package com.lanvirel.kongming.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.base.BaseAppCompatActivity;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.common.StatusBarUtil;
import com.lanvirel.kongming.data.model.PayDict;
import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;
import com.lanvirel.kongming.ui.pay.view.RoseView;
import com.lanvirel.kongming.ui.pay.presenter.RosePresenter;
import com.lanvirel.kongming.view.ToolbarLayout;
import com.online.library.net.NetUtil;

import java.util.List;

public class MyRoseActivity extends BaseAppCompatActivity implements View.OnClickListener, RoseView.IView {
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.tv_rose_num)
    TextView tvRoseNum;
    @BindView(R.id.tv_rose_num_1)
    TextView tvRoseNum1;
    @BindView(R.id.tv_rose_price_1)
    TextView tvRosePrice1;
    @BindView(R.id.rl_rose_1)
    RelativeLayout rlRose1;
    @BindView(R.id.tv_rose_num_2)
    TextView tvRoseNum2;
    @BindView(R.id.tv_rose_price_2)
    TextView tvRosePrice2;
    @BindView(R.id.rl_rose_2)
    RelativeLayout rlRose2;
    @BindView(R.id.tv_rose_num_3)
    TextView tvRoseNum3;
    @BindView(R.id.tv_rose_price_3)
    TextView tvRosePrice3;
    @BindView(R.id.rl_rose_3)
    RelativeLayout rlRose3;
    @BindView(R.id.tv_rose_bug_btn)
    TextView tvRoseBugBtn;

    private RosePresenter presenter;

    /**
     * Per-slot data filled by showPayWay. A slot with no matching entry stays null, and selecting
     * it nulls the current selection, so the buy button then does nothing.
     */
    private String serviceId1;
    private String serviceId2;
    private String serviceId3;

    private String serviceName1;
    private String serviceName2;
    private String serviceName3;

    private String price1;
    private String price2;
    private String price3;

    /**
     * Display-only strings made of "￥" and the price.
     */
    private String priceText1;
    private String priceText2;
    private String priceText3;

    /**
     * The current selection, read by the buy button.
     */
    private String serviceId;
    private String serviceName;
    private String price;

    private String desc;

    @Override
    protected boolean isApplyStatusBarColor() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_rose;
    }

    @Override
    protected void initViews() {
        presenter = new RosePresenter(this);
        presenter.loadPayWay("3");
    }

    @Override
    protected void handleParcelable(Parcelable extraData) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
    }

    @Override
    public void showTip(String str) {

    }

    @Override
    public void showCount(String str) {
        tvRoseNum.setText(str);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance on every resume; the result arrives through showCount.
        presenter.loadBalance();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.rl_rose_1:
                selectRose(1);
                break;
            case R.id.rl_rose_2:
                selectRose(2);
                break;
            case R.id.rl_rose_3:
                selectRose(3);
                break;
            case R.id.tv_rose_bug_btn:
                // The first PayDict entry is preselected by showPayWay, so buying works without
                // tapping a slot once the options have loaded.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price)) {
                    Navigator.navigateToPay(new PayInfoParcelable(serviceId, serviceName, 4, price, 6, desc));
                }
        }
    }

    /**
     * Resets all three slots and then highlights one. A position outside 1–3 leaves every slot
     * unhighlighted and the current selection unchanged.
     */
    private void selectRose(int position) {
        rlRose1.setBackgroundResource(R.drawable.rose_unselect);
        rlRose2.setBackgroundResource(R.drawable.rose_unselect);
        rlRose3.setBackgroundResource(R.drawable.rose_unselect);

        tvRosePrice1.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice2.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice3.setTextColor(getResources().getColor(R.color.main_gray));
        if (position == 1) {
            rlRose1.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice1.setTextColor(getResources().getColor(R.color.main_color));
            serviceId = serviceId1;
            serviceName = serviceName1;
            price = price1;
        } else if (position == 2) {
            rlRose2.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice2.setTextColor(getResources().getColor(R.color.main_color));
            serviceId = serviceId2;
            serviceName = serviceName2;
            price = price2;
        } else if (position == 3) {
            rlRose3.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice3.setTextColor(getResources().getColor(R.color.main_color));
            serviceId = serviceId3;
            serviceName = serviceName3;
            price = price3;
        }
    }

    @Override
    public void showPayWay(PayWay result) {
        List<PayDict> listPayDict = result.getDictPayList();
        // Example: with two entries, slots 1 and 2 are filled and slot 3 keeps its layout text
        // with null data; any entries after the third are ignored.
        if (listPayDict != null && listPayDict.size() > 0) {
            for (int position = 0; position < listPayDict.size(); position++) {
                PayDict payDict = listPayDict.get(position);
                if (position == 0) {
                    serviceId1 = payDict.getServiceId();
                    serviceName1 = payDict.getServiceName();
                    price1 = String.valueOf(payDict.getPrice());
                    priceText1 = TextUtils.concat("￥", String.valueOf(payDict.getPrice())).toString();
                    tvRoseNum1.setText(serviceName1);
                    tvRosePrice1.setText(priceText1);

                    // The first entry becomes the default selection, but its background is not
                    // switched to rose_select, so no slot looks selected until the user taps one.
                    serviceName = serviceName1;
                    serviceId = serviceId1;
                    price = price1;
                } else if (position == 1) {
                    serviceId2 = payDict.getServiceId();
                    serviceName2 = payDict.getServiceName();
                    price2 = String.valueOf(payDict.getPrice());
                    priceText2 = TextUtils.concat("￥", String.valueOf(payDict.getPrice())).toString();
                    tvRoseNum2.setText(serviceName2);
                    tvRosePrice2.setText(priceText2);
                } else if (position == 2) {
                    serviceId3 = payDict.getServiceId();
                    serviceName3 = payDict.getServiceName();
                    price3 = String.valueOf(payDict.getPrice());
                    priceText3 = TextUtils.concat("￥", String.valueOf(payDict.getPrice())).toString();
                    tvRoseNum3.setText(serviceName3);
                    tvRosePrice3.setText(priceText3);
                }
            }
        }
    }
}
