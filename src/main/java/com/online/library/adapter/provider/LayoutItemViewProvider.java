package com.online.library.adapter.provider;

/**
 * Renders every item of a one-kind list in one layout.
 */
public abstract class LayoutItemViewProvider implements ItemViewProvider {

    private final int layoutResId;

    protected LayoutItemViewProvider(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutResId() {
        return layoutResId;
    }
}
