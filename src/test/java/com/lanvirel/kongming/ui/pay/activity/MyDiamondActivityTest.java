/*
 * Follows diamond purchases from the gift dialog's recharge button through MyDiamondActivity and
 * PayActivity to the payment result dialogs. signIn stores user 601 before each test so server
 * credits and requests hit that account. opened() takes the next recorded intent, asserts its
 * target class and builds that activity, so successive calls consume started activities in order.
 * shown() counts the dialogs shown so far that contain a given view, which tells failure dialogs
 * from success dialogs.
 */
package com.lanvirel.kongming.ui.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdadex.payment.PaymentManager;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.parcelable.PayInfoParcelable;
import com.lanvirel.kongming.ui.binding.BindingMobileActivity;
import com.lanvirel.kongming.ui.chat.ChatActivity;
import com.lanvirel.kongming.ui.dialog.GiftDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class MyDiamondActivityTest {

    /**
     * Also passed as the numeric id 601 to GiftDialogActivity.launch, so both paths refer to one
     * account.
     */
    private static final String ME = "601";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, ME).commit();
    }

    /**
     * Each call removes one intent from the queue, so calls must follow the order in which the app
     * started screens.
     */
    private <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static long shown(int viewId) {
        // Counts over all dialogs shown during the test, not only the latest one, so a second
        // failure dialog would raise the count to 2.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(viewId) != null).count();
    }

    /** Dot i alone is lit, under title i. */
    private void assertPage(MyDiamondActivity screen, int i) {
        LinearLayout dots = screen.findViewById(R.id.point_container);
        // The container has two dots, so 1 - i names the other one; this only works for i equal to
        // 0 or 1.
        assertTrue(dots.getChildAt(i).isEnabled() && !dots.getChildAt(1 - i).isEnabled());
        String title = app.getString(i == 0 ? R.string.present_gifts : R.string.send_letters);
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rechargeFromTheGiftDialogBuysAPackage() {
        // 70 diamonds on the server; the balance label is expected to show exactly this value.
        Env.server().credit(ME, 70);
        GiftDialogActivity.launch(app, "Lily", "", 601, 602);
        opened(GiftDialogActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_recharge).performClick();
        MyDiamondActivity screen = opened(MyDiamondActivity.class);
        RecyclerView grid = screen.findViewById(R.id.mydiamond_activity_recyclerview);
        TextView balance = screen.findViewById(R.id.mydiamond_activity_tv_dionmads);
        // The adapter, the balance and all six package cells arrive asynchronously, so all three
        // are awaited together.
        Env.await(() -> grid.getAdapter() != null && balance.getText().toString().equals("70")
                && grid.getChildCount() == 6);

        ViewPager banner = screen.findViewById(R.id.vp);
        // Starting at 0, the first turn moves to item 1 and checks page 1; the second moves to
        // item 2, where 2 % 2 = 0 lights the first dot and title again.
        for (int turn = 0; turn < 2; turn++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1);
            assertPage(screen, banner.getCurrentItem() % 2);
        }

        // Selects the second package, whose values appear in the pay intent below.
        grid.getChildAt(1).performClick();
        screen.findViewById(R.id.rl_ali_pay).performClick();
        // Alipay with no payment result ends in the failure dialog; the test idles again and
        // recounts so a late second dialog would also fail it.
        Env.await(() -> shown(R.id.pay_faild_btn_sure) == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(R.id.pay_faild_btn_sure));

        // The pay button starts the pay screen with the selected package: serviceId 102, name 300,
        // price 30, payType 1, paySource 3.
        screen.findViewById(R.id.btn_pay).performClick();
        PayInfoParcelable pay = shadowOf(app).getNextStartedActivity().getParcelableExtra("payParams");
        assertEquals("102 300 30 1 3", pay.serviceId + " " + pay.serviceName + " " + pay.price + " " + pay.payType
                + " " + pay.paySource);
    }

    @Test
    public void payScreenPaysItsPackage() {
        // The cached balance is 5 before payment.
        CountsStore.setDiamondCount(5);
        Navigator.navigateToPay(new PayInfoParcelable("102", "300", 1, "30", 3, "300 diamonds"));
        PayActivity screen = opened(PayActivity.class);
        assertEquals("￥30", ((TextView) screen.findViewById(R.id.tv_pay_price)).getText().toString());

        screen.findViewById(R.id.rl_ali_pay).performClick();
        // The test triggers the success callback itself; the cached 5 plus the package's 300 gives
        // 305.
        PaymentManager.getInstance().getPaymentCallback().onPaymentSuccess();
        assertEquals(305, CountsStore.getDiamondCount());
        // Confirming the success dialog finishes the pay screen; the latest dialog then offers
        // phone binding, and its tv_phone opens BindingMobileActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_succed_btn_sure).performClick();
        assertTrue(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        opened(BindingMobileActivity.class);
    }

    @Test
    public void failedPaymentsContactLinkOpensTheServiceChat() {
        Navigator.navigateToPay(new PayInfoParcelable("102", "300", 1, "30", 3, "300 diamonds"));
        PayActivity screen = opened(PayActivity.class);
        screen.findViewById(R.id.rl_ali_pay).performClick();
        // No callback is invoked here, so the failure dialog appears on its own; the test waits
        // for it.
        Env.await(() -> shown(R.id.pay_faild_tv_lianxi) == 1);
        Dialog failure = ShadowDialog.getLatestDialog();
        failure.findViewById(R.id.pay_faild_tv_lianxi).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries its parameters as JSON, checked for userId 10000, and the pay
        // screen finishes after opening the chat.
        assertTrue(chat.getStringExtra("chatParams").contains("\"userId\":10000"));
        assertTrue(screen.isFinishing());
    }
}
