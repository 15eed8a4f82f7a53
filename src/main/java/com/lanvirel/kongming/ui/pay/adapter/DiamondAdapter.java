package com.lanvirel.kongming.ui.pay.adapter;

import android.content.Context;

import com.lanvirel.kongming.R;
import com.lanvirel.kongming.data.model.PayDict;
import com.lanvirel.kongming.event.RefreshDiamondEvent;
import com.lanvirel.kongming.ui.dialog.adapter.DiamondPayAdapter;
import com.lanvirel.kongming.ui.pay.presenter.DiamondPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The diamond screen's packages: none is selected at first; picking one highlights it and posts
 * a RefreshDiamondEvent with it.
 */
public class DiamondAdapter extends DiamondPayAdapter {

    public DiamondAdapter(Context context, final List<PayDict> list) {
        super(context, R.layout.dialog_purchase_diamonds_item, list);
        setSelectedPosition(-1);
        setOnItemClickListener((view, position, holder) -> {
            setSelectedPosition(position);
            notifyDataSetChanged();
            EventBus.getDefault().post(new RefreshDiamondEvent(list.get(position)));
        });
    }

    /**
     * Takes the screen's presenter and the source of its purchases; the rows hand their pick on as
     * an event and need neither.
     */
    public void setPresenter(DiamondPresenter presenter, int paySource) {
    }
}
