/*
 * Builds and shows a bottom sheet for sending a gift. The grid adapter reads a list that starts
 * empty and is filled by UserApi.getGiftList. A one-element array holds the picked index and is
 * shared by the row binder, the row click and the send button. Send passes the picked gift and the
 * checked count to the listener, recharge hands the listener the dialog, and the caller gets the
 * shown Dialog back.
 */
package com.lanvirel.kongming.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.common.ImgUtils;
import com.lanvirel.kongming.data.api.ResultCallback;
import com.lanvirel.kongming.data.api.UserApi;
import com.lanvirel.kongming.data.model.Gift;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.LayoutItemViewProvider;
import com.online.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker at the bottom of the screen: the server's gifts in a grid (the first is picked
 * once they arrive), a count of 1, 10 or 99, a send button and a recharge link.
 */
public final class GiftSendDialog {

    private GiftSendDialog() {
    }

    /** Shows the dialog for sending to nickName; dismissOnSend closes it after a send. */
    public static Dialog show(final Activity activity, String nickName, String avatar, final boolean dismissOnSend,
                              final GiftDialogListener listener, DialogInterface.OnDismissListener onDismiss) {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_send, null);
        dialog.setContentView(view);
        // The caller's dismiss listener runs however the dialog closes, including after a send
        // with dismissOnSend.
        dialog.setOnDismissListener(onDismiss);
        ((TextView) view.findViewById(R.id.gift_send_to)).setText(activity.getString(R.string.gift_send_to, nickName));
        ImgUtils.loadCircle(activity, avatar, view.findViewById(R.id.gift_avatar));

        // The adapter holds this list itself, so adding to it and notifying is enough to refresh
        // the grid.
        final List<Gift> gifts = new ArrayList<>();
        // An array so the lambdas can change it; 0 means the first gift is highlighted and sent
        // unless another is tapped.
        final int[] picked = {0};
        final MultiTypeRecyclerViewAdapter adapter = new MultiTypeRecyclerViewAdapter(activity, gifts);
        adapter.addItemViewProvider(new LayoutItemViewProvider(R.layout.item_gift) {
            @Override
            public void convert(Object item, int position, RecyclerViewHolder holder) {
                Gift gift = (Gift) item;
                holder.setText(R.id.item_gift_name, gift.getGiftName());
                holder.setText(R.id.item_gift_price, String.valueOf(gift.getPrice()));
                ImgUtils.load(activity, gift.getIcon(), holder.getView(R.id.item_gift_icon));
                // Only the picked row gets the selected background; the others are reset because
                // row views are reused.
                holder.itemView.setBackgroundResource(position == picked[0]
                        ? R.drawable.purchase_diamond_selected : R.drawable.purchase_diamond_un_selected);
            }
        });
        adapter.setOnItemClickListener((v, position, holder) -> {
            picked[0] = position;
            // Rebinds every row so the old highlight clears and the new one appears.
            adapter.notifyDataSetChanged();
        });
        RecyclerView grid = view.findViewById(R.id.gift_recyclerview);
        // Four gifts per row, e.g. 10 gifts fill rows of 4, 4 and 2.
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        UserApi.getGiftList(new ResultCallback<List<Gift>>() {
            @Override
            public void onResult(List<Gift> result, boolean isLocal) {
                // Appended, so the result shows up in the same adapter; the pick stays at index 0
                // from the start.
                gifts.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg, boolean isLocal) {
                ToastUtil.show(errorMsg);
            }
        });

        final RadioGroup count = view.findViewById(R.id.gift_count);
        view.findViewById(R.id.gift_send).setOnClickListener(v -> {
            // Nothing is sent before the list has arrived or when it came back empty.
            if (gifts.isEmpty()) {
                return;
            }
            RadioButton num = count.findViewById(count.getCheckedRadioButtonId());
            // The count is parsed from the checked button's text, e.g. a button labelled 10 sends
            // 10 of the gift.
            listener.onSendGift(gifts.get(picked[0]), Integer.parseInt(num.getText().toString()));
            if (dismissOnSend) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.gift_recharge).setOnClickListener(v -> listener.onRecharge(dialog));
        // Window placement after setContentView: pinned to the bottom, full width, as tall as its
        // content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }
}
