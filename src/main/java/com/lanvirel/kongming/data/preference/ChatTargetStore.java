package com.lanvirel.kongming.data.preference;

/**
 * The chat a payment started from and the customer service's IM account, kept in UserSession's
 * preferences under {@value #KEY_SERVICE_NAME} ("0" when no chat), {@value #KEY_USER_ID},
 * {@value #KEY_IM_USER_ID}, {@value #KEY_NAME} and {@value #KEY_KEFU_IM_USER_ID} (Strings).
 */
public final class ChatTargetStore {

    public static final String KEY_SERVICE_NAME = "chatServiceName";
    public static final String KEY_USER_ID = "chatUserId";
    public static final String KEY_IM_USER_ID = "chatImUserId";
    public static final String KEY_NAME = "chatName";
    public static final String KEY_KEFU_IM_USER_ID = "kefuImUserId";

    private ChatTargetStore() {
    }

    /** The chat partner's account, or "0" when the payment did not start from a chat. */
    public static String getServiceName() {
        return UserSession.prefs().getString(KEY_SERVICE_NAME, "0");
    }

    public static String getUserId() {
        return UserSession.prefs().getString(KEY_USER_ID, "0");
    }

    public static String getImUserId() {
        return UserSession.prefs().getString(KEY_IM_USER_ID, "");
    }

    public static String getName() {
        return UserSession.prefs().getString(KEY_NAME, "");
    }

    public static String getKefuImUserId() {
        return UserSession.prefs().getString(KEY_KEFU_IM_USER_ID, "");
    }
}
