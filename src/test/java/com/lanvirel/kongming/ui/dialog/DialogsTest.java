package com.lanvirel.kongming.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.preference.UserSession;
import com.online.library.dialog.BaseDialogFragment;
import com.online.library.util.ContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final List<String> calls = new ArrayList<>();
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

    @Before
    public void setUp() {
        ContextUtils.init(RuntimeEnvironment.getApplication());
    }

    /** Shows the dialog in an activity and returns its content view. */
    private static View show(BaseDialogFragment dialog) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doubleBtnDialogShowsTextsHidesEmptyTitleAndConfirms() {
        DoubleBtnDialog dialog = DoubleBtnDialog.newInstance("", "Delete?", "Yes", "", true, listener);
        View root = show(dialog);
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_title).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_divider).getVisibility());
        assertEquals("Delete?", text(root, R.id.dialog_two_btn_content));
        assertEquals("Yes", text(root, R.id.dialog_two_btn_sure));
        assertEquals("取消", text(root, R.id.dialog_two_btn_cancel));

        click(root, R.id.dialog_two_btn_sure);
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isAdded());

        DoubleBtnDialog titled = DoubleBtnDialog.newInstance("Title", "", "", "No", true, listener);
        root = show(titled);
        assertEquals("Title", text(root, R.id.dialog_two_btn_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_two_btn_divider).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_two_btn_content).getVisibility());
        click(root, R.id.dialog_two_btn_cancel);
        assertEquals(List.of("confirm", "cancel"), calls);
        assertFalse(titled.isAdded());
    }

    @Test
    public void editDoubleBtnDialogHandsOnTheTypedText() {
        EditDoubleBtnDialog dialog = EditDoubleBtnDialog.newInstance("Rename", "New name", "", "", true,
                new EditDialogClickListener() {
                    @Override
                    public void onConfirm(View btn) {
                        calls.add("confirm");
                    }

                    @Override
                    public void onConfirmWithText(View btn, String content) {
                        calls.add("text:" + content);
                    }
                });
        View root = show(dialog);
        EditText input = root.findViewById(R.id.dialog_two_btn_content);
        assertEquals("Rename", text(root, R.id.dialog_two_btn_title));
        assertEquals("New name", input.getHint().toString());
        input.setText("Lily");
        click(root, R.id.dialog_two_btn_sure);
        assertEquals(List.of("text:Lily"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void buyRoseDialogShowsItsTextAndCancels() {
        BuyRoseDialog dialog = BuyRoseDialog.newInstance(listener);
        View root = show(dialog);
        assertEquals("玫瑰不足，购买玫瑰后才能继续聊天", text(root, R.id.dialog_rose_des));
        assertEquals("去购买", text(root, R.id.dialog_rose_sure));
        assertFalse(dialog.isCancelable());
        click(root, R.id.dialog_rose_cancel);
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void customerServiceDialogShowsTheSessionsDescriptionAndThePhone() {
        UserSession.prefs().edit().putString(UserSession.KEY_SERVICE_DESC, "Ask us anything").commit();
        CustomerServiceDialog dialog = CustomerServiceDialog.newInstance("400-800-1234", listener);
        View root = show(dialog);
        assertEquals("Ask us anything", text(root, R.id.tv_kf_desc));
        assertEquals("400-800-1234", text(root, R.id.tv_phone));
        click(root, R.id.tv_phone);
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isAdded());
    }
}
