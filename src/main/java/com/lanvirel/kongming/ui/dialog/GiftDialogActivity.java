/*
 * Hosts the gift dialog for one user in one room. launch packs the nickname, avatar, user id and
 * room id into an intent. onCreate rejects a zero id with a toast, then shows GiftSendDialog. A
 * chosen gift and count go to UserApi.sendGift. On success it shows a toast and reloads the user's
 * own info to update stored counts and the VIP flag; a non-local error opens
 * PurchaseDialogActivity. Recharging opens the diamond screen and finishes, and dismissing the
 * dialog also finishes, so the activity lasts only as long as the dialog.
 */
package com.lanvirel.kongming.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.data.model.BaseResult;
import com.lanvirel.kongming.data.model.Gift;
import com.lanvirel.kongming.data.model.MyInfo;
import com.lanvirel.kongming.data.model.UserBean;
import com.lanvirel.kongming.data.model.UserDetail;
import com.lanvirel.kongming.parcelable.PayParcelable;
import com.lanvirel.kongming.ui.pay.activity.MyDiamondActivity;
import com.lanvirel.kongming.view.dialog.GiftDialogListener;
import com.lanvirel.kongming.view.dialog.GiftSendDialog;
import com.online.library.util.ActivityLauncher;
import com.online.library.util.ContextUtils;
import com.online.library.util.ToastUtil;

public class GiftDialogActivity extends FragmentActivity {

    public static void launch(Context context, String nickName, String avatar, long userId, long roomId) {
        Intent intent = new Intent(context, GiftDialogActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userId", userId);
        intent.putExtra("roomId", roomId);
        // FLAG_ACTIVITY_NEW_TASK lets launch start the activity from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String nickName = intent.getStringExtra("nickName");
        final String avatar = intent.getStringExtra("avatar");
        // A missing extra reads as 0, so an absent id and an explicit 0 both fail the check below
        // and close the screen.
        final long userId = intent.getLongExtra("userId", 0);
        final long roomId = intent.getLongExtra("roomId", 0);
        if (userId == 0 || roomId == 0) {
            ToastUtil.show(R.string.params_error);
            finish();
            return;
        }

        GiftSendDialog.show(this, nickName, avatar, false, new GiftDialogListener() {
            @Override
            public void onSendGift(Gift gift, int num) {
                // Both result handlers post their UI work through runOnUiThread, so toasts and
                // follow-up launches run on the main thread whatever thread the callback arrives
                // on.
                UserApi.sendGift(userId, gift.getGiftId(), num, roomId, new ResultCallback<BaseResult>() {
                    @Override
                    public void onResult(BaseResult result, boolean isLocal) {
                        onGiftSent(result, isLocal);
                    }

                    // This is not an override; only onResult calls it, and it does not inspect the
                    // result, so any onResult counts as a successful send.
                    public void onGiftSent(BaseResult baseResult, boolean isLocal) {
                        GiftDialogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(GiftDialogActivity.this.getString(R.string.gift_send_success));
                                refreshUserInfo();
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorMsg, final boolean isLocal) {
                        GiftDialogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of passing null to the toast.
                                ToastUtil.show("" + errorMsg);
                                // Only non-local errors open the purchase screen. The application
                                // context needs NEW_TASK to start an activity.
                                if (!isLocal) {
                                    Intent purchaseIntent = new Intent(ContextUtils.getContext(), PurchaseDialogActivity.class);
                                    purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextUtils.getContext().startActivity(purchaseIntent);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onRecharge(Dialog dialog) {
                // Finishing right after the launch keeps this transparent host from staying
                // beneath the diamond screen.
                ActivityLauncher.getInstance().launch(GiftDialogActivity.this, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                finish();
            }
        }, this::onDialogDismiss);

    }

    /**
     * Passed to GiftSendDialog as its dismiss callback. The null check covers a missing dialog,
     * and the activity finishes either way.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    private void refreshUserInfo() {
        // Reloads the user's own info after a send so cached counts match the server. Errors are
        // ignored, which leaves the cached values unchanged.
        UserApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isLocal) {
                onMyInfoLoaded(result, isLocal);
            }

            public void onMyInfoLoaded(MyInfo userInfo, boolean isLocal) {
                if (userInfo != null) {
                    UserDetail detail = userInfo.getUserDetail();
                    if (detail != null) {
                        UserBean userBean = detail.getUserBean();
                        if (userBean != null) {
                            CountsStore.setCounts(userBean.getCounts());
                        }
                        String diffDay = detail.getVipDays();
                        // For example, "30" parses to 30 and sets VIP. "0" or an empty string
                        // leaves the flag as it was, because this path never sets it to false.
                        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
                        if (!TextUtils.isEmpty(diffDay) && Integer.parseInt(diffDay) != 0) {
                            UserSession.setVip(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
            }
        });
    }
}
