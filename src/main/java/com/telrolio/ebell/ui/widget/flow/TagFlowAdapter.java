package com.telrolio.ebell.ui.widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: a view per item, and the item's check key.
 * notifyDataChanged rebuilds the tags of the layout the adapter is set on.
 */
public abstract class TagFlowAdapter<T, K> {
    private final List<T> mData;
    private TagFlowLayout mLayout;

    public TagFlowAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(TagFlowContainer parent, T content, int position);

    public abstract K isCheckContent(T content, int position);

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    public void notifyDataChanged() {
        if (mLayout != null) mLayout.rebuild();
    }
}
