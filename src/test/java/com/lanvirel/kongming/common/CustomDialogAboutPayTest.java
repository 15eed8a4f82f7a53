/*
 * Exercises CustomDialogAboutPay's dialogs on a bare activity as user 801: block and unblock,
 * report, greeting a list of users, and the steps after a VIP payment. Each dialog is taken with
 * ShadowDialog.getLatestDialog right after it is shown. Server effects are waited for with
 * Env.await, and screen launches are read from the activity's shadow.
 */
package com.lanvirel.kongming.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.model.SearchUser;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.ui.binding.BindingMobileActivity;
import com.lanvirel.kongming.ui.detail.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

import testsupport.Env;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogAboutPayTest {

    private static final String ME = "801";
    private Activity activity;

    @Before
    public void setUp() {
        // The user id must be set before any dialog is shown, because the server records blocks
        // and greetings under this user and user(ME) reads them back.
        UserSession.prefs().edit().putString(UserSession.KEY_USER_ID, ME).commit();
        // A plain Activity is enough to host the dialogs; setup brings it to the resumed state.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the report dialog for user 802 once the server's block status shows, and taps block or unblock. */
    private void toggleBlock(int shown) {
        CustomDialogAboutPay.reportShow(activity, "802");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView block = dialog.findViewById(R.id.tv_block);
        // The block row's label changes only once the status reply arrives. Waiting for the
        // expected label (block or block_cancel) makes the tap act on the loaded state.
        Env.await(() -> activity.getString(shown).equals(block.getText().toString()));
        dialog.findViewById(R.id.dialog_rl_lahei).performClick();
    }

    @Test
    public void reportDialogBlocksUnblocksAndReports() {
        Set<String> blocked = Env.server().user(ME).blocked;
        // The first pass sees "block" and blocks 802. The second waits for "block_cancel" and
        // unblocks it. The awaits re-read the same set, blocked, each time.
        toggleBlock(R.string.block);
        Env.await(() -> blocked.contains("802"));
        toggleBlock(R.string.block_cancel);
        Env.await(() -> !blocked.contains("802"));

        CustomDialogAboutPay.reportShow(activity, "802");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rl_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        // The report row starts ReportActivity, whose title is expected to be "举报 802", built from
        // the reported user's id.
        assertEquals("举报 802", Robolectric.buildActivity(ReportActivity.class, report).setup().get().getTitle());
    }

    @Test
    public void blockRowTappedBeforeTheStatusAnswerBlocks() {
        // Here the row is tapped at once, before any status reply, and the tap must still block
        // 805.
        CustomDialogAboutPay.reportShow(activity, "805");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rl_lahei).performClick();
        Env.await(() -> Env.server().user(ME).blocked.contains("805"));
    }

    @Test
    public void sayHelloGreetsTheListedUsers() {
        // The list is parsed with GsonUtils' Gson from the key uesrId, giving users 803 and 804.
        List<SearchUser> users = GsonUtils.getGson().fromJson("[{\"uesrId\":803},{\"uesrId\":804}]",
                new TypeToken<List<SearchUser>>() { }.getType());
        CustomDialogAboutPay.sayHelloShow(activity, users);
        ShadowDialog.getLatestDialog().findViewById(R.id.say_hello_btn_sure).performClick();
        for (String id : new String[]{"803", "804"}) {
            Env.await(() -> !Env.server().user(id).inbox.isEmpty());
            // The sender id is compared as the long 801L, so the stored value must be a Long and
            // not the string ME.
            assertEquals(801L, Env.server().user(id).inbox.get(0).get("sendUserId"));
        }
    }

    @Test
    public void vipPaymentSetsVipAndABoundPhoneIsNotAskedFor() {
        UserSession.prefs().edit().putString(UserSession.KEY_BOUND_PHONE, "13800000000").commit();
        // VIP must be set by the call itself, before any button is tapped.
        CustomDialogAboutPay.paySucceedShow(activity, "30", "30", 2, 0);
        assertTrue(UserSession.isVip());
        Dialog succeeded = ShadowDialog.getLatestDialog();
        succeeded.findViewById(R.id.pay_succed_btn_sure).performClick();
        assertFalse(succeeded.isShowing());
        // With a phone bound, confirming closes the dialog and no new dialog replaces it as the
        // latest.
        assertEquals(succeeded, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPayerWithoutPhoneIsAskedAndTheBindTapClosesThePrompt() {
        CustomDialogAboutPay.paySucceedShow(activity, "30", "30", 2, 0);
        // Without a bound phone, confirming opens a prompt, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_succed_btn_sure).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_phone).performClick();
        assertEquals(BindingMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping tv_phone both starts BindingMobileActivity and dismisses the prompt.
        assertFalse(prompt.isShowing());
    }
}
