/*
 * Builds the app's payment-related and social dialogs as static helpers: report or block, diamond
 * purchase, batch greeting, payment success or failure, and phone binding. The purchase sheet
 * records three things in static fields: the chosen package index, its serviceId and the pay
 * channel. pay then hands these to PaymentManager, and its callback reads the index again to feed
 * paySucceedShow, or opens payFaildShow on failure. The success dialog can chain into the
 * phone-binding prompt, and the result dialogs post FinishWxActivity when closed through their
 * buttons. Several methods cast the Context to Activity, so callers must pass an Activity.
 */
package com.lanvirel.kongming.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.lanvirel.kongming.R;
import com.lanvirel.kongming.bus.Navigator;
import com.lanvirel.kongming.bus.RouteParams.ChatParams;
import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.preference.ChatTargetStore;
import com.lanvirel.kongming.data.local.CountsStore;
import com.lanvirel.kongming.data.preference.UserSession;
import com.lanvirel.kongming.data.model.BaseModel;
import com.lanvirel.kongming.data.model.BlockBean;
import com.lanvirel.kongming.data.model.PayDict;
import com.lanvirel.kongming.data.model.PayWay;
import com.lanvirel.kongming.data.model.SearchUser;
import com.lanvirel.kongming.data.model.UserPhoto;
import com.lanvirel.kongming.event.FinishWxActivity;
import com.lanvirel.kongming.event.FirstPayFaildEvent;
import com.lanvirel.kongming.parcelable.ReportParcelable;
import com.lanvirel.kongming.ui.binding.BindingMobileActivity;
import com.lanvirel.kongming.ui.detail.ReportActivity;
import com.lanvirel.kongming.ui.detail.adapter.AlbumPhotoAdapter;
import com.lanvirel.kongming.ui.dialog.GiftDialogActivity;
import com.lanvirel.kongming.ui.dialog.PurchaseDialogActivity;
import com.lanvirel.kongming.ui.dialog.adapter.DiamondPayAdapter;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityLauncher;
import com.online.library.util.TimeUtil;
import com.online.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付相关弹框
 */
public class CustomDialogAboutPay {

    private static final String TAG = "CustomDialogAboutPay";

    /**
     * Index into the pay dictionary list. It is set by item taps or by the default in
     * purchaseDiamondShow, and read inside the payment success callback, so the success dialog
     * uses whatever value it holds when that callback runs.
     */
    private static int diamondspos;  //购买钻石当前选中的位置
    private static int pos;
    private static int diamondspos2;
    private static int keypos;
    /**
     * Chooses the channel in pay and paySureCommit: 2 maps to Alipay, any other value to WeChat
     * Pay. Being static, it keeps the last channel set by an earlier dialog until
     * purchaseDiamondShow or a pay row overwrites it.
     */
    private static int ALIPAYANDWEIXINFILE = 2; //1:微信支付 2：支付宝支付
    private static int vippos = 2;
    /**
     * Passed to PaymentManager as the product id; it is null until purchaseDiamondShow selects an
     * item or applies its default.
     */
    private static String PAYFIELD ; //当前选中支付项的 serviceId


    /**
     * 举报or拉黑
     */
    public static void reportShow(final Context context, String userId) {

        // Top-aligned dialog offering report and block or unblock for userId. The block row's
        // label text also serves as the state that decides which call a tap on that row makes.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        dialog.setContentView(contentView);
        RelativeLayout dialog_rl_report = contentView.findViewById(R.id.dialog_rl_report);  //举报
        RelativeLayout dialog_rl_lahei = contentView.findViewById(R.id.dialog_rl_lahei);   //拉黑
        final TextView tv_block = contentView.findViewById(R.id.tv_block);


        //举报
        dialog_rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityLauncher.getInstance().launch(context, ReportActivity.class, new ReportParcelable(userId));
            }
        });


        //获取是否拉黑用户list  然后决定拉黑or取消拉黑
        UserApi.getBlockStatus(userId, new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean fromCache) {
                if (result!=null){

                    if (result.getIsBlock()==0){

                        tv_block.setText(context.getString(R.string.block)); //拉黑

                    }else {

                        tv_block.setText(context.getString(R.string.block_cancel)); //取消拉黑


                    }
                }
            }

            @Override
            public void onError(String errorMessage, boolean fromCache) {

                tv_block.setText(context.getString(R.string.block)); //拉黑

            }
        });


        //拉黑
        dialog_rl_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action follows the label text: if it matches R.string.block the user is
                // blocked, otherwise unblocked. Both paths dismiss the dialog first; only a
                // successful call shows a toast, and errors are ignored.
                String blockText=tv_block.getText().toString().trim();

                if (blockText.equals(context.getString(R.string.block))){

                    dialog.dismiss();

                    UserApi.blockUser(userId, new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean fromCache) {
                            Toast.makeText(context, context.getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String errorMessage, boolean fromCache) {

                        }
                    });

                }else {

                    dialog.dismiss();

                    UserApi.unblockUser(userId, new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean fromCache) {
                            Toast.makeText(context, context.getString(R.string.block_cancel_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String errorMessage, boolean fromCache) {

                        }
                    });

                }

            }
        });


        //获取屏幕宽度
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // 获取对话框当前的参数值
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Example: a 1080px-wide screen at density 3 gives 1080 - 48 = 1032px, leaving 8dp on each
        // side. The cast depends on setContentView having run first, since that gives contentView
        // its layout params.
        p.width = screenWidth - dp2px(context, 16); //宽度减一点，使背景显示出来
        p.bottomMargin = dp2px(context, 8);
        contentView.setLayoutParams(p);

        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        // Unlike the other dialogs here, this one is pinned to the top of the screen.
        win.setGravity(Gravity.TOP);

        dialog.show();


    }


    private static void setRecyclerView(Context context, RecyclerView mRecyclerView) {
        // Gives the diamond list a vertical three-column grid; fixed size tells RecyclerView that
        // adapter changes don't resize the list view itself.
        int spanCount = 3; // 3 columns
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
    }


    //购买钻石
    public static void purchaseDiamondShow(final Context context, final int paySource) {
        // Bottom sheet listing diamond packages from the cached pay-way JSON, with a WeChat row
        // and an Alipay row. Tapping either row closes the sheet and starts payment for the
        // current selection.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_purchase_diamonds, null);
        dialog.setContentView(contentView);
        // Any dismissal finishes a hosting PurchaseDialogActivity or GiftDialogActivity, so those
        // hosts close together with this sheet. This includes the dismissal a pay row triggers
        // just before paying.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (context instanceof PurchaseDialogActivity) {
                    ((PurchaseDialogActivity) context).finish();//购买钻石弹框
                }
                if (context instanceof GiftDialogActivity) {
                    ((GiftDialogActivity) context).finish(); //送礼物弹框
                }
            }
        });
        TextView purchase_diamonds_iv_dismiss = contentView.findViewById(R.id.purchase_diamonds_iv_dismiss);
        TextView purchase_diamonds_tv_diamonds = contentView.findViewById(R.id.purchase_diamonds_tv_diamonds);
        final RecyclerView mRecyclerView = contentView.findViewById(R.id.purchase_diamonds_recyclerview);
        RelativeLayout rl_wx_pay = contentView.findViewById(R.id.rl_wx_pay);
        RelativeLayout rl_ali_pay = contentView.findViewById(R.id.rl_ali_pay);

        // A hidden channel forces the stored channel to the other one. If both are hidden, both
        // rows disappear and the value ends at 1, because the Alipay check runs last.
        if(UserSession.isWxPayHidden()){
            rl_wx_pay.setVisibility(View.GONE);
            ALIPAYANDWEIXINFILE = 2;
        }
        if(UserSession.isAliPayHidden()){
            rl_ali_pay.setVisibility(View.GONE);
            ALIPAYANDWEIXINFILE = 1;
        }

        //设置recyclerview
        setRecyclerView(context, mRecyclerView);
        purchase_diamonds_tv_diamonds.setText("钻石余额："+CountsStore.getDiamondCount());
        // Parses the cached JSON on every open, so the list shows whatever CountsStore last saved.
        final List<PayDict> dictPayList = new Gson().fromJson(CountsStore.getPayWayJson(), PayWay.class).getDictPayList();
        //设置adapter
        final DiamondPayAdapter adapter = new DiamondPayAdapter(context, R.layout.dialog_purchase_diamonds_item, dictPayList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, RecyclerViewHolder viewHolder) {
                // A tap records both the position and its serviceId. This keeps diamondspos and
                // PAYFIELD pointing at the same entry for the payment request and the success
                // dialog.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                diamondspos = position;
                PAYFIELD = dictPayList.get(position).getServiceId();
            }
        });


        //默认选中第二个
        if (dictPayList != null && dictPayList.size() > 1) {
            diamondspos = 1;
            PAYFIELD = dictPayList.get(1).getServiceId();
        }
        // 取消购买
        cancelDialog(dialog, purchase_diamonds_iv_dismiss);

        // Both rows pass type 1, which paySucceedShow treats as a diamond purchase and adds to the
        // local balance. The channel is stored before pay reads it.
        rl_wx_pay.setOnClickListener(v -> {
            dialog.dismiss();
            ALIPAYANDWEIXINFILE = 1;
            pay(context,1,dictPayList,paySource);
        });

        rl_ali_pay.setOnClickListener(v -> {
            dialog.dismiss();
            ALIPAYANDWEIXINFILE = 2;
            pay(context,1,dictPayList,paySource);
        });

        // Shows the sheet only while the host Activity is alive. The window is stretched to the
        // full display width, placed at the bottom with y 0, and given the slide animation.
        if (!((Activity)context).isFinishing()){
            Window win = dialog.getWindow();
            win.setBackgroundDrawableResource(android.R.color.transparent);//这句设置背景为透明色，是为了覆盖你不希望显示的背景
            dialog.setCanceledOnTouchOutside(false);
            //设置弹出对话框宽度与其父布局相同
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = win.getWindowManager().getDefaultDisplay().getWidth();
            params.gravity = Gravity.BOTTOM;
            if (params.gravity == Gravity.BOTTOM) {
                params.y = 0;
            }
            win.setWindowAnimations(R.style.BottomDialog_Animation);
            win.setAttributes(params); //设置属性
            dialog.show();
        }
    }

    //批量打招呼
    public static void sayHelloShow(final Context context, List<SearchUser> list) {
        // Bottom dialog that previews the given users' icons and, on confirm, sends one batch
        // greeting to all of them.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_say_hello, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final RecyclerView say_hello_recyclerview = contentView.findViewById(R.id.say_hello_recyclerview);
        TextView say_hello_btn_sure = contentView.findViewById(R.id.say_hello_btn_sure);

        // Five avatar columns, unlike the three-column diamond grid.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        say_hello_recyclerview.setLayoutManager(manager);
        say_hello_recyclerview.setHasFixedSize(true);

        AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(context, R.layout.album_recyclerview_item, 0);
        say_hello_recyclerview.setAdapter(adapter);


        final List<UserPhoto> userPhotos = new ArrayList<>();
        final List<String> list_userId = new ArrayList<>();

        if (null!=list&&list.size()>0){

            // Null entries are skipped, so ids and photos stay aligned. The adapter is rebound
            // with the growing list after each accepted user and ends up holding all of them.
            for (int i=0;i<list.size();i++){
                UserPhoto userPhoto =new UserPhoto();
                SearchUser searchUser = list.get(i);
                if (null!=searchUser){
                    list_userId.add(String.valueOf(searchUser.getUesrId()));
                    userPhoto.setFileUrlMinimum(searchUser.getIconUrlMininum());
                    userPhotos.add(userPhoto);
                    adapter.bind(userPhotos);
                }
            }
        }

        dialogShow2(context, dialog, contentView);

        say_hello_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The success toast appears before the request is sent, and the request's outcome
                // is never reported to the user.
                Toast.makeText(context, context.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();

                //打招呼接口
                StringBuffer sb = new StringBuffer();

                // Joins ids with commas and then drops the trailing one: ids 12 and 34 give
                // "12,34," and then "12,34". With no ids the string is empty, no request is made,
                // and the dialog still closes.
                for (int i = 0; i < list_userId.size(); i++) {
                    sb.append(list_userId.get(i)) .append(",");
                }

                String userId = sb.toString();

                if (!TextUtils.isEmpty(userId)) {

                    userId = userId.substring(0,userId.length()-1);

                    UserApi.sayHelloBatch(userId, new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean fromCache) {

                        }

                        @Override
                        public void onError(String errorMessage, boolean fromCache) {

                        }
                    });

                }

                dialog.dismiss();

            }
        });


    }


    /**
     * Shows the receipt and applies the purchase locally by payType: 1 adds diamonds, 2 marks the
     * user as VIP, and 4 hides the service label. Other types show only the price and time. The
     * pay flow is marked done before anything else.
     */
    public static void paySucceedShow(final Context context, final String amount, final String price, final int payType, final int paySource) { //amount:实际购买数量  price: 实际花费  payType 支付类型  paySource 支付来源
        UserSession.setPayFlowDone(true);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_succed, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView pay_succed_tv_howmaney = contentView.findViewById(R.id.pay_succed_tv_howmaney);
        TextView pay_succed_tv_howmaney_fuwu = contentView.findViewById(R.id.pay_succed_tv_howmaney_fuwu);
        TextView pay_succed_tv_howmaney_yuan = contentView.findViewById(R.id.pay_succed_tv_howmaney_yuan);
        TextView pay_succed_tv_howmaney_time = contentView.findViewById(R.id.pay_succed_tv_howmaney_time);
        Button pay_succed_btn_sure = contentView.findViewById(R.id.pay_succed_btn_sure);


        pay_succed_tv_howmaney_yuan.setText(context.getString(R.string.money)+price+context.getString(R.string.payment_order_yuan));
        if (payType == 1) {
            pay_succed_tv_howmaney.setText(amount);

            pay_succed_tv_howmaney_fuwu.setText(context.getString(R.string.number_diamonds));

            // amount is the package's service name. If it parses as an int it is added to the
            // stored balance, so a balance of 50 and "100" give 150; otherwise 0 is added.
            int number = CountsStore.getDiamondCount();
            int result = 0;
            try {
                result = Integer.parseInt(amount);
            } catch (Exception e) {
            }

            number = number + result;
            CountsStore.setDiamondCount(number);
        } else if (payType == 2) {  //vip

            pay_succed_tv_howmaney.setText(amount);
            pay_succed_tv_howmaney_fuwu.setText("VIP");

            UserSession.setVip(true);  //修改为VIP
        } else if (payType == 4) { //解锁

            pay_succed_tv_howmaney.setText(amount);
            pay_succed_tv_howmaney_fuwu.setVisibility(View.GONE);
        }


        // The time shown is the device clock at the moment the dialog is built.
        pay_succed_tv_howmaney_time.setText(TimeUtil.formatTime(System.currentTimeMillis()));

        pay_succed_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Confirming posts FinishWxActivity and then prompts for phone binding when the
                // session has no bound phone.
                EventBus.getDefault().post(new FinishWxActivity());  //关闭微信详情页面

                //交易成功弹框  然后弹出绑定手机号码弹框
                if (TextUtils.isEmpty(UserSession.getBoundPhone())||UserSession.getBoundPhone().length()<1){
                    showPhoneDialog(context);
                }

            }
        });

        // If the Activity is finishing the dialog is never shown, but the balance or VIP change
        // above has already been applied.
        if (!((Activity)context).isFinishing()){
            dialogShow(context, dialog, contentView);
        }

    }

    /**
     * 显示绑定手机号弹框
     */
    private static void showPhoneDialog(Context context) {

        // Non-cancelable prompt whose only exit is tapping tv_phone, which dismisses it and opens
        // BindingMobileActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.binding_phone_dialog, null);
        TextView textView = view.findViewById(R.id.tv_phone);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ActivityLauncher.getInstance().launch(context, BindingMobileActivity.class);
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

        //设置弹框窗口宽度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The width is set after show, once the window exists, to 70% of the display width: 1080px
        // gives 756px.
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attribute = alertDialog.getWindow().getAttributes();
        attribute.width = (int) (display.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(attribute);



    }


    /**
     * 支付失败
     */
    public static void payFaildShow(final Context context, int type) {
        // Marks the pay flow done. Before the dialog is built, it posts FirstPayFaildEvent if the
        // session reports a first failed payment.
        UserSession.setPayFlowDone(true);
        if (UserSession.isFirstPayFailed()) {  //第一次支付失败
            EventBus.getDefault().post(new FirstPayFaildEvent());
        }
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_faild, null);
        dialog.setContentView(contentView);
        TextView pay_faild_tv_lianxi = contentView.findViewById(R.id.pay_faild_tv_lianxi);
        Button pay_faild_btn_sure = contentView.findViewById(R.id.pay_faild_btn_sure);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        pay_faild_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With type 2, the confirm button reopens the chat stored in ChatTargetStore
                // unless its serviceName is "0"; the stored userId must then parse as a long.
                // Every type then dismisses and posts FinishWxActivity.
                if(type ==2) {

                    String serviceName = ChatTargetStore.getServiceName();
                    String userId = ChatTargetStore.getUserId();
                    String imUserId = ChatTargetStore.getImUserId();
                    String name = ChatTargetStore.getName();

                    if (!serviceName.equals("0")) { //跳转聊天页面

                        Navigator.navigateToChat(new ChatParams(Long.parseLong(userId),
                                serviceName, name, imUserId));

                    }
                }

                dialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());  //关闭微信详情页面


            }
        });
        pay_faild_tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact link opens a chat with a fixed customer-service target whose IM id
                // comes from ChatTargetStore, then closes the dialog like the confirm button.
                Navigator.navigateToChat(new ChatParams(10000L, "100010000",
                        context.getString(R.string.kefu_desc), ChatTargetStore.getKefuImUserId()));
                dialog.dismiss();
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });
        // Shown only while the Activity isn't finishing.
        if (!((Activity)context).isFinishing()){
            dialogShow(context, dialog, contentView);
        }
    }

    /**
     * 当前dialog 是让上面留空白
     */
    private static void dialogShow(Context context, Dialog dialog, View contentView) {
        // Applies the same width rule as reportShow, but the dialog is bottom-aligned, ignores
        // outside taps and is animated. Any exception, for example from the layout-params cast, is
        // printed and the dialog is not shown.
        try {
            //获取屏幕宽度
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            // 获取对话框当前的参数值
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            p.width = screenWidth - dp2px(context, 16); //宽度减一点，使背景显示出来
            p.bottomMargin = dp2px(context, 8);
            contentView.setLayoutParams(p);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对话框靠底部显示，点击外部可取消
     */
    private static void dialogShow2(Context context, Dialog dialog, View contentView) {
        //获取屏幕宽度
        Resources resources = context.getResources();
        // Like dialogShow, but an outside tap closes the dialog and there is no exception guard.
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // 获取对话框当前的参数值
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        p.width = screenWidth - dp2px(context, 16); //宽度减一点，使背景显示出来
        p.bottomMargin = dp2px(context, 8);
        contentView.setLayoutParams(p);

        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    //设置选中
    private static void setDrawable(LinearLayout ll, ImageView iv, boolean isFirst) {
        // isFirst true highlights the LinearLayout and clears the ImageView; false does the
        // opposite, so exactly one of the two looks selected.
        if (isFirst) {
            ll.setBackgroundResource(R.drawable.purchase_diamond_selected);
            iv.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        } else {
            iv.setBackgroundResource(R.drawable.purchase_diamond_selected);
            ll.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
    }


    private static void cancelDialog(final Dialog dialog, TextView purchase_diamonds_iv_dismiss) {
        // The close control dismisses the sheet and marks the pay flow done. The sheet's dismiss
        // listener then finishes a hosting dialog activity.
        purchase_diamonds_iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserSession.setPayFlowDone(true);
            }
        });
    }


    /**
     * dp转换为px
     */
    public static int dp2px(Context context, float dpValue) {
        // Scales by display density and truncates toward zero: 5dp at density 2.75 is 13.75 and
        // becomes 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private static void aliPay(final Context context, final int type, final List<PayDict> dictPayList, final int paySource) {
        // Pays with Alipay whatever ALIPAYANDWEIXINFILE holds, using PAYFIELD as it stands now.
        // The success dialog reads diamondspos when the callback fires. A failure opens
        // payFaildShow with type 1, which skips the chat jump; a cancel shows a toast.
        PaymentManager.getInstance().pay((Activity) context, PayType.ALIPAY, PAYFIELD, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                paySucceedShow(context, dictPayList.get(CustomDialogAboutPay.diamondspos).getServiceName(), dictPayList.get(CustomDialogAboutPay.diamondspos).getPrice(), type, paySource);
            }

            @Override
            public void onPaymentFailure(int code, String message) {
                if (context != null) {
                    payFaildShow(context, 1);
                }
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }

    private static void pay(final Context context, final int type, final List<PayDict> dictPayList, final int paySource) {

        // The channel is read from ALIPAYANDWEIXINFILE at call time: 2 means Alipay and anything
        // else means WeChat Pay. The callbacks behave as in aliPay.
        PaymentManager.getInstance().pay((Activity) context,  ALIPAYANDWEIXINFILE == 2 ? PayType.ALIPAY : PayType.WXPAY, PAYFIELD, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                paySucceedShow(context, dictPayList.get(CustomDialogAboutPay.diamondspos).getServiceName(), dictPayList.get(CustomDialogAboutPay.diamondspos).getPrice(), type, paySource);
            }

            @Override
            public void onPaymentFailure(int code, String message) {
                if (context != null) {
                    payFaildShow(context, 1);
                }
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }

    private static void paySureCommit(final Context context, final Dialog dialog, Button pay_btn_ok, final List<PayDict> dictPayList, final int type, final int paySource) {
        // Binds the button to dismiss the dialog and then run the same payment and callbacks as
        // pay, with the channel and PAYFIELD read at click time.
        pay_btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            PaymentManager.getInstance().pay((Activity) context,  ALIPAYANDWEIXINFILE == 2 ? PayType.ALIPAY : PayType.WXPAY, PAYFIELD, new PaymentCallback() {
                @Override
                public void onPaymentSuccess() {
                    paySucceedShow(context, dictPayList.get(CustomDialogAboutPay.diamondspos).getServiceName(), dictPayList.get(CustomDialogAboutPay.diamondspos).getPrice(), type, paySource);
                }

                @Override
                public void onPaymentFailure(int code, String message) {
                    if (context != null) {
                        payFaildShow(context, 1);
                    }
                }

                @Override
                public void onPaymentCancel() {
                    ToastUtil.show("取消支付");
                }
            });
        });
    }


}
