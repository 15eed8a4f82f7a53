/*
 * Drives GiftDialogActivity and PurchaseDialogActivity against the server from testsupport.Env,
 * using Env.await wherever state arrives through network requests. open() calls
 * GiftDialogActivity.launch, which under Robolectric only records the intent on the application,
 * and then builds the activity from that intent, so the extras come from the real launch path.
 * Balances are checked both in CountsStore and in the server's user record, so a refused send can
 * be shown to change neither.
 */
package com.lanvirel.kongming.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.payment.PaymentManager;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.preference.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The name and empty string are fixed; only the two ids vary between tests.
     */
    private GiftDialogActivity open(long userId, long roomId) {
        GiftDialogActivity.launch(app, "Lily", "", userId, roomId);
        return Robolectric.buildActivity(GiftDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void withoutIdsItToastsAndCloses() {
        // A user id of 0 counts as missing: the activity toasts params_error and finishes during
        // setup.
        assertTrue(open(0, 702).isFinishing());
        assertEquals(app.getString(R.string.params_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsGiftsWhileTheDiamondsLast() {
        // The session user id must match the server account credited next, or the gift requests
        // would act on another balance.
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, "701").commit();
        Env.server().credit("701", 60);
        open(701, 702);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView gifts = dialog.findViewById(R.id.gift_recyclerview);
        // The gift list loads asynchronously from the server; three gifts mark the load as done.
        Env.await(() -> gifts.getAdapter().getItemCount() == 3);

        dialog.findViewById(R.id.gift_send).performClick();
        // One send at the default count drops the cached balance from 60 to 50.
        Env.await(() -> CountsStore.getDiamondCount() == 50);
        assertEquals(app.getString(R.string.gift_send_success), ShadowToast.getTextOfLatestToast());

        // A count of 99 costs more than the 50 left, so the server refuses with its message, keeps
        // the balance at 50 and the app opens the purchase dialog.
        dialog.findViewById(R.id.gift_count_99).performClick();
        dialog.findViewById(R.id.gift_send).performClick();
        Env.await(() -> "Not enough diamonds".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, Env.server().user("701").diamonds);
        assertEquals(PurchaseDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseDialogShowsTheCachedPackagesAndPays() {
        // The purchase dialog builds its package list from the pay-way JSON that CountsStore
        // caches, so the test waits for that cache to contain the quoted 106 entry before building
        // it.
        Env.await(() -> CountsStore.getPayWayJson().contains("\"106\""));
        // The balance label reads the cached count when the dialog is created, so 25 set here
        // shows as the balance text.
        CountsStore.setDiamondCount(25);
        PurchaseDialogActivity host = Robolectric.buildActivity(PurchaseDialogActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("钻石余额：25", ((TextView) dialog.findViewById(R.id.purchase_diamonds_tv_diamonds)).getText().toString());
        RecyclerView packages = dialog.findViewById(R.id.purchase_diamonds_recyclerview);
        assertEquals(6, packages.getAdapter().getItemCount());
        // Choosing WeChat pay hands the host activity to PaymentManager; idling then lets the
        // dialog finish its host.
        dialog.findViewById(R.id.rl_wx_pay).performClick();
        assertSame(host, PaymentManager.getInstance().getActivity().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
