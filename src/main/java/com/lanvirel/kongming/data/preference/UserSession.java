package com.lanvirel.kongming.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.online.library.util.ContextUtils;

/**
 * The signed-in user, kept in the SharedPreferences file {@value #PREFS_NAME}. A sign-in writes
 * the keys: {@value #KEY_USER_ID} (String), {@value #KEY_GENDER} (int, {@value #GENDER_FEMALE}
 * is female), {@value #KEY_VIP}, {@value #KEY_NEW_VIP_PAGE}, {@value #KEY_WX_PAY_HIDDEN},
 * {@value #KEY_ALI_PAY_HIDDEN}, {@value #KEY_FIRST_PAY_FAILED} (booleans),
 * {@value #KEY_AVATAR_URL}, {@value #KEY_SERVICE_DESC}, {@value #KEY_BOUND_PHONE} (Strings).
 * The app writes {@value #KEY_POPUP_ALLOWED} and {@value #KEY_PAY_FLOW_DONE} (booleans).
 */
public final class UserSession {

    public static final String PREFS_NAME = "user_session";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_VIP = "vip";
    public static final String KEY_AVATAR_URL = "avatarUrl";
    public static final String KEY_SERVICE_DESC = "serviceDesc";
    public static final String KEY_NEW_VIP_PAGE = "newVipPage";
    public static final String KEY_BOUND_PHONE = "boundPhone";
    public static final String KEY_WX_PAY_HIDDEN = "wxPayHidden";
    public static final String KEY_ALI_PAY_HIDDEN = "aliPayHidden";
    public static final String KEY_FIRST_PAY_FAILED = "firstPayFailed";
    public static final String KEY_POPUP_ALLOWED = "popupAllowed";
    public static final String KEY_PAY_FLOW_DONE = "payFlowDone";
    public static final int GENDER_FEMALE = 1;

    private UserSession() {
    }

    /** The session's preferences, also home to CountsStore's keys. */
    public static SharedPreferences prefs() {
        return ContextUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static int getGender() {
        return prefs().getInt(KEY_GENDER, 0);
    }

    public static boolean isFemale() {
        return getGender() == GENDER_FEMALE;
    }

    public static boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false);
    }

    public static void setVip(boolean vip) {
        prefs().edit().putBoolean(KEY_VIP, vip).apply();
    }

    public static String getAvatarUrl() {
        return prefs().getString(KEY_AVATAR_URL, "");
    }

    /** The customer service's description. */
    public static String getServiceDesc() {
        return prefs().getString(KEY_SERVICE_DESC, "");
    }

    /** Whether VIP purchase opens the new VIP page rather than the old one. */
    public static boolean isNewVipPage() {
        return prefs().getBoolean(KEY_NEW_VIP_PAGE, false);
    }

    public static String getBoundPhone() {
        return prefs().getString(KEY_BOUND_PHONE, "");
    }

    public static boolean isWxPayHidden() {
        return prefs().getBoolean(KEY_WX_PAY_HIDDEN, false);
    }

    public static boolean isAliPayHidden() {
        return prefs().getBoolean(KEY_ALI_PAY_HIDDEN, false);
    }

    public static boolean isFirstPayFailed() {
        return prefs().getBoolean(KEY_FIRST_PAY_FAILED, false);
    }

    public static void setPopupAllowed(boolean allowed) {
        prefs().edit().putBoolean(KEY_POPUP_ALLOWED, allowed).apply();
    }

    public static void setPayFlowDone(boolean done) {
        prefs().edit().putBoolean(KEY_PAY_FLOW_DONE, done).apply();
    }
}
