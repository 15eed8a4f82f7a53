/*
 * Exercises DoubleBtnDialogs' dialog variants and ChatInterceptDialog under Robolectric, checking
 * which views show, what text they carry and which callbacks fire. Every test goes through show(),
 * which builds a fresh FragmentActivity, lets the given lambda add the dialog, drains the main
 * looper and looks the fragment up by the tag "doubleBtnDialog". The activity and dialog fields
 * always hold the latest shown pair. Both listeners, and the EventBus subscriber onRefresh, append
 * to the shared calls list, so a test can assert the exact order of callbacks across several
 * dialogs shown one after another.
 */
package com.lanvirel.kongming.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.event.RefreshUnreadMsgEvent;
import com.lanvirel.kongming.ui.pay.activity.VipActivity;
import com.lanvirel.kongming.ui.pay.activity.VipNewTwoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * and only collects that test's callbacks, in the order they fired.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Records "confirm" or "cancel" so the tests can check which button's callback ran, not just
     * that the dialog closed.
     */
    private final DialogClickListener listener = new DialogClickListener() {
        @Override
        public void onConfirm(View btn) {
            calls.add("confirm");
        }

        @Override
        public void onCancel(View btn) {
            calls.add("cancel");
        }
    };

    /**
     * Overwritten by every show() call; assertions after a second show() refer to the second
     * dialog and its activity.
     */
    private FragmentActivity activity;
    private DialogFragment dialog;

    /** Shows a dialog through DoubleBtnDialogs in an activity and returns its content view. */
    private View show(Consumer<FragmentManager> shower) {
        // A new activity for each call, so a second dialog in the same test gets its own fragment
        // manager instead of stacking on the first.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        shower.accept(activity.getSupportFragmentManager());
        // Showing a DialogFragment commits its transaction asynchronously; without draining the
        // looper the tag lookup below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // Every dialog in this class must be added under this tag; the ChatInterceptDialog test
        // passes it explicitly so the same helper finds it.
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog");
        // Fails with a NullPointerException rather than an assertion if no fragment carries the
        // tag.
        assertTrue(dialog.getDialog().isShowing());
        return dialog.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so dismissal and any posted work finish before the caller asserts
     * isAdded or isFinishing.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doubleBtnDialogShowsTextsHidesEmptyTitleAndConfirms() {
        // Empty title and empty cancel text: the title and its divider must be hidden, and the
        // cancel button falls back to its default label.
        View root = show(fm -> DoubleBtnDialogs.showDoubleBtnDialog(fm, "", "Delete?", "Yes", "", true, listener));
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_title).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_divider).getVisibility());
        assertEquals("Delete?", text(root, R.id.dialog_two_btn_content));
        assertEquals("Yes", text(root, R.id.dialog_two_btn_sure));
        assertEquals("取消", text(root, R.id.dialog_two_btn_cancel));

        // autoDismiss is true, so the confirm click both fires onConfirm and removes the fragment.
        click(root, R.id.dialog_two_btn_sure);
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isAdded());

        // The reverse case: a title makes the divider visible, while empty content hides the
        // content view.
        root = show(fm -> DoubleBtnDialogs.showDoubleBtnDialog(fm, "Title", "", "", "No", true, listener));
        assertEquals("Title", text(root, R.id.dialog_two_btn_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_two_btn_divider).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_content).getVisibility());
        click(root, R.id.dialog_two_btn_cancel);
        // The list keeps the first dialog's entry, so this checks order across both dialogs:
        // confirm, then cancel.
        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(dialog.isAdded());
    }

    /**
     * The expected lists below hold only "text:" entries, so the edit dialog's confirm button
     * reaches onConfirmWithText and not onConfirm.
     */
    private final EditDialogClickListener editListener = new EditDialogClickListener() {
        @Override
        public void onConfirm(View btn) {
            calls.add("confirm");
        }

        @Override
        public void onConfirmWithText(View btn, String content) {
            calls.add("text:" + content);
        }
    };

    @Test
    public void editDoubleBtnDialogHandsOnTheTypedText() {
        View root = show(fm -> DoubleBtnDialogs.showEditDoubleBtnDialog(fm, "Rename", "New name", "", "", true,
                editListener));
        // In the edit variant the content id is an EditText, and the second argument becomes its
        // hint rather than its text.
        EditText input = root.findViewById(R.id.dialog_two_btn_content);
        assertEquals("Rename", text(root, R.id.dialog_two_btn_title));
        assertEquals("New name", input.getHint().toString());
        input.setText("Lily");
        click(root, R.id.dialog_two_btn_sure);
        assertEquals(List.of("text:Lily"), calls);
        assertFalse(dialog.isAdded());

        // Without autoDismiss the dialog stays open after a button, for the caller to check the text.
        root = show(fm -> DoubleBtnDialogs.showEditDoubleBtnDialog(fm, "Rename", "", "", "", false, editListener));
        // The fresh dialog's field is empty, so the callback receives an empty string, recorded as
        // "text:".
        click(root, R.id.dialog_two_btn_sure);
        assertEquals(List.of("text:Lily", "text:"), calls);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void buyRoseDialogShowsItsTextAndCancels() {
        // This dialog uses its own layout ids and is not cancelable, so it can only be left
        // through its buttons.
        View root = show(fm -> DoubleBtnDialogs.showBuyRoseDialog(fm, listener));
        assertEquals("玫瑰不足，购买玫瑰后才能继续聊天", text(root, R.id.dialog_rose_des));
        assertEquals("去购买", text(root, R.id.dialog_rose_sure));
        assertFalse(dialog.isCancelable());
        click(root, R.id.dialog_rose_cancel);
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void customerServiceDialogShowsTheSessionsDescriptionAndThePhone() {
        // The description is read from the session preferences when the dialog is built, so it is
        // committed before show().
        UserSession.prefs().edit().putString(UserSession.KEY_SERVICE_DESC, "Ask us anything").commit();
        View root = show(fm -> DoubleBtnDialogs.showCustomerServiceDialog(fm, "400-800-1234", listener));
        assertEquals("Ask us anything", text(root, R.id.tv_kf_desc));
        assertEquals("400-800-1234", text(root, R.id.tv_phone));
        // Tapping the phone number counts as confirm and closes the dialog.
        click(root, R.id.tv_phone);
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void giftDialogConfirms() {
        View root = show(fm -> DoubleBtnDialogs.showGiftDialog(fm, listener));
        assertEquals("送礼物", text(root, R.id.dialog_gift_sure));
        click(root, R.id.dialog_gift_sure);
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isAdded());
    }

    /**
     * Public and annotated so the default EventBus can deliver RefreshUnreadMsgEvent once the test
     * registers itself.
     */
    @Subscribe
    public void onRefresh(RefreshUnreadMsgEvent event) {
        calls.add("refresh");
    }

    @Test
    public void chatInterceptLeavesThroughEachExitAndOffersVip() {
        EventBus.getDefault().register(this);
        try {
            // Three exits: the back text, the exit icon, and 0 standing for the hardware back key,
            // which has no view to click.
            for (int exit : new int[]{R.id.tv_back, R.id.iv_exit, 0}) {
                View root = show(fm -> new ChatInterceptDialog().show(fm, "doubleBtnDialog"));
                if (exit == 0) {
                    // The back key goes straight to the dialog's window, where the dialog handles
                    // it.
                    dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    click(root, exit);
                }
                // Every exit finishes the host activity, and each one posts a refresh event,
                // giving three "refresh" entries below.
                assertTrue(activity.isFinishing());
            }
            assertEquals(List.of("refresh", "refresh", "refresh"), calls);

            View root = show(fm -> new ChatInterceptDialog().show(fm, "doubleBtnDialog"));
            click(root, R.id.tv_date_her);
            // With no preference set, the date offer opens VipActivity; after the flag is set, the
            // same dialog opens VipNewTwoActivity, so the flag is read at click time.
            assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            UserSession.prefs().edit().putBoolean(UserSession.KEY_NEW_VIP_PAGE, true).commit();
            click(root, R.id.tv_date_her);
            assertEquals(VipNewTwoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Offering VIP leaves the host open, unlike the three exits.
            assertFalse(activity.isFinishing());
        } finally {
            // Done in finally so a failing assertion never leaves this instance subscribed on the
            // default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
