package com.online.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: each item is rendered by the first added provider that
 * claims it. The list is held, not copied, so changes to it show after a notify call.
 */
public class MultiTypeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /** Told of a tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerViewHolder holder);
    }

    protected final Context context;
    protected final List<?> items;
    private final List<ItemViewProvider> providers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiTypeRecyclerViewAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public void addItemViewProvider(ItemViewProvider provider) {
        providers.add(provider);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The view type is the index of the provider that claims the item. */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No provider for the item at " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(providers.get(viewType).getItemViewLayoutResId(), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).convert(items.get(position), position, holder);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
