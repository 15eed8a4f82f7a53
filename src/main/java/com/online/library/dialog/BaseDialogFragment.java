/*
 * Base for layout-driven dialog fragments. A subclass supplies the layout and binds it in
 * setDialogContentView. Title, message, button texts and the autoDismiss flag live in the
 * arguments made by getDialogBundle. onCreate reads autoDismiss to decide whether the dialog can
 * be cancelled, so the arguments must be set before the fragment is created.
 */
package com.online.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog built from a layout and four texts kept in its arguments. autoDismiss lets a button,
 * a tap outside or the back key close it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_AUTO_DISMISS = "autoDismiss";

    /**
     * Arguments survive the fragment being recreated, so the texts and flag are put here instead
     * of in fields.
     */
    protected static Bundle getDialogBundle(String title, String message, String positive,
                                            String negative, boolean autoDismiss) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_AUTO_DISMISS, autoDismiss);
        return bundle;
    }

    protected abstract int getLayoutResId();

    /** Binds the texts and buttons on the inflated layout. */
    protected abstract void setDialogContentView(View parent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the layout is the whole dialog.
        setStyle(STYLE_NO_TITLE, 0);
        // Needs the arguments already set; without them the dialog is not cancelable.
        setCancelable(isAutoDismiss());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Bound before the view is returned, so the buttons are live when the dialog first shows.
        setDialogContentView(view);
        return view;
    }

    /** Whether a button closes the dialog after its callback. */
    public boolean isAutoDismiss() {
        return getArguments() != null && getArguments().getBoolean(KEY_AUTO_DISMISS);
    }

    public String getDialogTitle() {
        return getText(KEY_TITLE);
    }

    public String getDialogMessage() {
        return getText(KEY_MESSAGE);
    }

    public String getDialogPositive() {
        return getText(KEY_POSITIVE);
    }

    public String getDialogNegative() {
        return getText(KEY_NEGATIVE);
    }

    private String getText(String key) {
        // Null when no arguments were set or the key is absent.
        return getArguments() == null ? null : getArguments().getString(key);
    }
}
