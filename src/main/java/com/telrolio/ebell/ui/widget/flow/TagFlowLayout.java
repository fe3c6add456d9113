/*
 * Builds one tag view per adapter item and tracks which are checked by the key the adapter returns
 * for each item, not by position. rebuild recreates the views and sets each view's selected state
 * from that key set; it runs on setTagAdapter and when the adapter reports a change. A tap runs
 * onTagClick, which updates the key set under the single or multiple rules, refreshes every tag's
 * selected state and tells the listener.
 */
package com.telrolio.ebell.ui.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.telrolio.ebell.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Flow of checkable tags from a TagFlowAdapter. In single mode a tap checks the tag and unchecks the
 * others (a tap on the checked tag unchecks it); in multiple mode a tap toggles the tag, up to the
 * maximum. A checked tag's view is selected; each change goes to the listener.
 */
public class TagFlowLayout extends TagFlowContainer {
    /**
     * Any other flow_mode value means multiple mode.
     */
    private static final int SINGLE = 0;

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isCheck, int position);
    }

    private final int mMode, mMaxMultiple;
    /**
     * Checked keys survive rebuild, so items whose key stays the same keep their check after a
     * data change.
     */
    private final Set<Object> mChecked = new LinkedHashSet<>();
    private TagFlowAdapter mAdapter;
    private OnCheckChangeListener mListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mMode = a.getInt(R.styleable.TagFlowLayout_flow_mode, SINGLE);
        mMaxMultiple = a.getInt(R.styleable.TagFlowLayout_flow_max_multiple, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setTagAdapter(TagFlowAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts with nothing checked.
        mChecked.clear();
        // Attaching lets the adapter's notifyDataChanged call rebuild.
        adapter.attach(this);
        rebuild();
    }

    public TagFlowAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    /**
     * Needs an adapter to be set; removes all tags and adds a fresh view for each item.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            Object item = mAdapter.getItem(i);
            View tag = mAdapter.getView(this, item, i);
            tag.setSelected(mChecked.contains(mAdapter.isCheckContent(item, i)));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void onTagClick(int position) {
        Object key = mAdapter.isCheckContent(mAdapter.getItem(position), position);
        boolean check;
        if (mChecked.contains(key)) {
            mChecked.remove(key);
            check = false;
        } else {
            if (mMode == SINGLE) {
                // In single mode the previously checked tag is unchecked without a listener call
                // of its own.
                mChecked.clear();
            } else if (mChecked.size() >= mMaxMultiple) {
                // At the limit a tap on an unchecked tag does nothing and the listener is not
                // called.
                return;
            }
            mChecked.add(key);
            check = true;
        }
        // Every tag is refreshed because single mode can uncheck a tag other than the tapped one.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mChecked.contains(mAdapter.isCheckContent(mAdapter.getItem(i), i)));
        }
        if (mListener != null) mListener.onCheckChange(check, position);
    }
}
