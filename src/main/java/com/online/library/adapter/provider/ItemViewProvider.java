package com.online.library.adapter.provider;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * Renders one kind of item in a MultiTypeRecyclerViewAdapter.
 */
public interface ItemViewProvider {

    /** Whether this provider renders the item at the position. */
    boolean isViewType(Object item, int position);

    /** Binds the item to a holder of this provider's layout. */
    void convert(Object item, int position, RecyclerViewHolder holder);

    int getItemViewLayoutResId();
}
