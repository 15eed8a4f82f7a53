/*
 * Shows the diamond balance and the packages for sale, and starts a payment for the package the
 * user picks. On setup it asks DiamondPresenter for pay options and puts the adapter the presenter
 * hands back into a 3-column grid. The balance is reloaded on every resume and shown through
 * showCount. The chosen package arrives as a RefreshDiamondEvent and is stored in four fields that
 * all three pay controls read. The two payment-method rows pay directly through PaymentManager,
 * while the pay button opens a separate pay screen. A background thread steps a looping two-title
 * banner every 3 seconds until onDestroy.
 */
package com.lanvirel.kongming.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.base.BaseAppCompatActivity;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.common.CustomDialogAboutPay;
import com.lanvirel.kongming.common.TimeUtils;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.data.model.NettyMessage;
import com.lanvirel.kongming.data.model.PayDict;
import com.lanvirel.kongming.event.RefreshDiamondEvent;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;
import com.lanvirel.kongming.parcelable.PayParcelable;
import com.lanvirel.kongming.ui.pay.adapter.DiamondAdapter;
import com.lanvirel.kongming.ui.pay.view.DiamondView;
import com.lanvirel.kongming.ui.pay.presenter.DiamondPresenter;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DiamondView.IView so the presenter can push back the list adapter, the balance text
 * and the loading state.
 */
public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener, DiamondView.IView {
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_diamonds;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_pay)
    Button mPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout aliPay;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout wxPay;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.point_container)
    LinearLayout pointContainer;
    /**
     * Created in initViews. onResume calls loadBalance on it, and setAdapter passes it into the
     * list adapter, so both rely on initViews having run.
     */
    private DiamondPresenter diamondPresenter;
    /**
     * Comes from handleParcelable, and its paySource goes with every purchase. While it is null,
     * setAdapter installs nothing and none of the pay clicks does anything.
     */
    private PayParcelable payParcelable;
    private int[] bannerResIds;
    private ArrayList<ImageView> bannerViews;
    private String[] pageTitles;
    /**
     * Written on the UI thread and read by the banner thread; volatile so the loop sees the false
     * written in onDestroy.
     */
    private volatile Boolean running;

    /**
     * 2 selects ALIPAY and any other value selects WXPAY. Because it is static, the last choice is
     * shared by every instance and outlives the activity, so each click sets it again right before
     * calling startPay.
     */
    private static int payType = 1;
    /**
     * These four stay null until a RefreshDiamondEvent with a PayDict arrives, so the pay clicks
     * do nothing before a package has been chosen.
     */
    private String serviceId;
    private String serviceName;
    private String price;
    private String serviceDesc;

    @Override
    protected boolean isApplyStatusBarColor() {
        return true;
    }

    @Override
    protected void handleParcelable(Parcelable extraData) {
        payParcelable = (PayParcelable) extraData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Popups stay off while this screen is open; onDestroy turns them back on.
        UserSession.setPopupAllowed(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        diamondPresenter = new DiamondPresenter(this);
        diamondPresenter.loadPayWay("1");
        // Going through the handler queues the show or hide as a message, so it runs after
        // initViews returns rather than in the middle of setup.
        if (TimeUtils.timeIsPast()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.timeIsPast()) {
            handler.sendEmptyMessage(2);
        }
        // Order matters. initBanner() must fill bannerViews, pageTitles and the dots before
        // showBanner() enables dot 0 and sets the adapter that reads bannerViews.
        initBanner();
        showBanner();
        // Must be true before the thread starts, or the loop would exit at once.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 3 s and then posts one step to the UI thread, because the
                // ViewPager and TextView may only be touched there. The flag is checked only
                // between passes, so the loop ends up to 3 s after onDestroy.
                while (running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop carries on; only running=false
                        // stops it.
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int index = viewPager.getCurrentItem();
                            // Example: from page 1073741825 the title is set to pageTitles[1],
                            // then the pager moves to 1073741826, and onPageSelected sets
                            // pageTitles[0].
                            mTitle.setText(pageTitles[index % 2]);
                            viewPager.setCurrentItem(index + 1);
                        }
                    });
                }
            }
        }).start();
    }

    private void showBanner() {
        // Requires the dots added by initBanner(); with no children, getChildAt(0) returns null.
        pointContainer.getChildAt(0).setEnabled(true);
        viewPager.setAdapter(new BannerPagerAdapter());
        //让position刚开始位于中间点
        viewPager.setCurrentItem(1073741825);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner thread at its next check; it does not interrupt a sleep that is in
        // progress.
        running = false;
        UserSession.setPopupAllowed(true);
    }

    /**
     * what=1 shows the incentive view and what=2 hides it; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    showIncentiveView(true);
                    break;
                }
                case 2: {
                    hideIncentiveView();
                    break;
                }
            }
        }
    };

    @Override
    protected void showIncentiveView(boolean show) {
        super.showIncentiveView(show);
    }

    @Override
    protected void hideIncentiveView() {
        super.hideIncentiveView();
    }

    /**
     * Builds the four banner pages, the two dots and the page listener, and shows the first title.
     * It must run only once, since a second call would add two more dots to pointContainer.
     */
    private void initBanner() {
        //添加图片
        bannerResIds = new int[]{
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2,
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2
        };
        // Titles are picked by position % 2. The images alternate banner_1 and banner_2, so page p
        // and title p % 2 always match.
        pageTitles = new String[]{
                getString(R.string.present_gifts),
                getString(R.string.send_letters)
        };
        mTitle.setText(pageTitles[0]);

        //初始化广告条数据
        bannerViews = new ArrayList<>();
        // Each picture gets two ImageView instances. The pager keeps the current page and its
        // neighbours attached, and positions p-1, p and p+1 differ mod 4, so they map to three
        // distinct views. With only two views, p-1 and p+1 would need the same view added twice.
        for (int i = 0; i < bannerResIds.length; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(bannerResIds[i]);
            bannerViews.add(view);
        }

        //添加指示点
        for (int i = 0; i < 2; i++) {
            //添加灰色点
            View dot = new View(this);
            dot.setEnabled(false);
            dot.setBackgroundResource(R.drawable.selector_diamond_dot);

            // Sizes are in pixels: 20×20 dots with a 30 px gap before every dot except the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            //从第2个开始添加左边距
            if (i != 0) {
                params.leftMargin = 30;
            }
            pointContainer.addView(dot, params);
        }

        //注册监听事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //将所有点都设置为不可用
                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    // Disabling every dot first means the selector drawable shows exactly one
                    // highlighted dot after the next line runs.
                    pointContainer.getChildAt(i).setEnabled(false);
                }
                //将所对应的点添加高亮效果
                pointContainer.getChildAt(position % 2).setEnabled(true);
                mTitle.setText(pageTitles[position % 2]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setListeners() {
        rl_back.setOnClickListener(this);
        mPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        wxPay.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected void loadData() {
        UserApi.fetchUserInfo();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydiamond_activity_rl_back: //返回
                finish();
                break;
            case R.id.btn_pay:
                // Needs a package chosen through RefreshDiamondEvent and a payParcelable for its
                // paySource; otherwise the click is ignored.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price) && payParcelable != null) {
                    Navigator.navigateToPay(new PayInfoParcelable(serviceId, serviceName, 1, price, payParcelable.paySource, serviceDesc));
                }
                break;
            case R.id.rl_ali_pay:
                // payType must be set before startPay, because startPay reads the static field
                // rather than taking it as a parameter.
                payType = 2;
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price) && payParcelable != null) {
                    startPay(this, serviceId, serviceName, price, payParcelable.paySource);
                }
                break;
            case R.id.rl_wx_pay:
                payType = 1;
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price) && payParcelable != null) {
                    startPay(this, serviceId, serviceName, price, payParcelable.paySource);
                }
                break;
        }
    }

    @Override
    public void showTip(String value) {
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * The payment type is taken from the static payType. On success a dialog shows the package
     * name and price with this paySource; on failure a failure dialog is shown; on cancel only a
     * toast appears.
     */
    private void startPay(final MyDiamondActivity activity, String serviceId, final String serviceName, final String price, final int paySource) {
        PaymentManager.getInstance().pay(activity, payType == 2 ? PayType.ALIPAY : PayType.WXPAY, serviceId, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                CustomDialogAboutPay.paySucceedShow(activity, serviceName, price, 1, paySource);
            }

            @Override
            public void onPaymentFailure(int code, String msg) {
                if (activity != null) {
                    CustomDialogAboutPay.payFaildShow(activity, 1);
                }
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, null);
    }

    @Override
    public void dismissLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance every time the screen returns to the foreground, for example after
        // the pay screen closes; the text arrives through showCount.
        diamondPresenter.loadBalance();
    }

    @Override
    public void setAdapter(DiamondAdapter mDiamondAdapter) {
        // The adapter needs the presenter and paySource. Without payParcelable the adapter is
        // dropped and the grid stays empty.
        if (mDiamondAdapter != null && payParcelable != null) {
            mDiamondAdapter.setPresenter(diamondPresenter, payParcelable.paySource);
            mRecyclerView.setAdapter(mDiamondAdapter);
        }
    }

    @Override
    public void showCount(String str) {
        tv_diamonds.setText(str);
    }

    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        // Any NettyMessage shows the incentive view, whatever it contains. It goes through the
        // handler so the view work runs on the handler's thread, whichever thread delivered the
        // event.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent refreshDiamondEvent) {
        if (refreshDiamondEvent != null && refreshDiamondEvent.getPayDict() != null) {
            PayDict payDict = refreshDiamondEvent.getPayDict();
            serviceId = payDict.getServiceId();
            serviceName = payDict.getServiceName();
            // Stored as text because the dialogs and PayInfoParcelable take the price as a String.
            price = String.valueOf(payDict.getPrice());
            serviceDesc = payDict.getServiceDescTwo();
        }
    }

    /**
     * A count of Integer.MAX_VALUE makes the banner look endless; each position wraps onto the
     * four views modulo 4.
     */
    class BannerPagerAdapter extends PagerAdapter {
        //长度
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        //判断
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //预加载下一个
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: position 7 maps to 7 % 4 = 3, which is the second banner_2 view.
            position = position % bannerViews.size();
            ImageView view = bannerViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is required so the reused ImageView has no parent when
            // instantiateItem adds it again.
            container.removeView((View) object);
        }

    }
}
