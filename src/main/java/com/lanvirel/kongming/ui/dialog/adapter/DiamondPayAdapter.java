package com.lanvirel.kongming.ui.dialog.adapter;

import android.content.Context;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.model.PayDict;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.LayoutItemViewProvider;

import java.util.List;

/**
 * A grid of diamond packages in the item layout given: the amount (R.id.item_diamond_name) and
 * the price (R.id.item_diamond_price); the selected package is highlighted, at first the second
 * one, which the purchase dialog selects by default.
 */
public class DiamondPayAdapter extends MultiTypeRecyclerViewAdapter {

    private int selectedPosition = 1;

    public DiamondPayAdapter(Context context, final int layoutResId, List<PayDict> list) {
        super(context, list);
        addItemViewProvider(new LayoutItemViewProvider(layoutResId) {
            @Override
            public void convert(Object item, int position, RecyclerViewHolder holder) {
                PayDict payDict = (PayDict) item;
                holder.setText(R.id.item_diamond_name, payDict.getServiceName());
                holder.setText(R.id.item_diamond_price, "￥" + payDict.getPrice());
                holder.itemView.setBackgroundResource(position == selectedPosition
                        ? R.drawable.purchase_diamond_selected : R.drawable.purchase_diamond_un_selected);
            }
        });
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
