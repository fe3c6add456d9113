/*
 * Feeds an ExpandableListView with a two-level list in which each CustomAudioType is a group and
 * its getChild() list holds the CustomAudioBean rows. The count and lookup methods treat a null
 * list, a null child list or an out-of-range position as empty or null. The two view methods index
 * the list directly and reuse recycled rows through holder objects kept in each view's tag. Group
 * rows show a name and an up or down arrow taken from the expanded flag, and child rows show a
 * nickname and a check mark taken from the bean's checked flag.
 */
package com.telrolio.ebell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;

import java.util.List;

public class CustomAudioAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Kept by reference, so later edits to the caller's list reach this adapter without a new
     * instance. A null list reads as zero groups in every count and lookup method.
     */
    private List<CustomAudioType> mCustomAudioType;

    public CustomAudioAdapter(Context context, List<CustomAudioType> CustomAudioType) {
        this.mCustomAudioType = CustomAudioType;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mCustomAudioType == null ? 0 : mCustomAudioType.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Bad input gives zero rather than throwing; for example, groupPosition 3 with two groups
        // returns 0.
        if (mCustomAudioType == null || groupPosition < 0 || groupPosition >= mCustomAudioType.size()) {
            return 0;
        }
        List<CustomAudioBean> child = mCustomAudioType.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mCustomAudioType == null || groupPosition < 0 || groupPosition >= mCustomAudioType.size()) {
            return null;
        }
        return mCustomAudioType.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both levels are bounds-checked, so a missing group or child yields null instead of an
        // IndexOutOfBoundsException.
        if (mCustomAudioType == null || groupPosition < 0 || groupPosition >= mCustomAudioType.size()) {
            return null;
        }
        List<CustomAudioBean> child = mCustomAudioType.get(groupPosition).getChild();
        if (child == null || childPosition < 0 || childPosition >= child.size()) {
            return null;
        }
        return child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group id follows the group object itself, so it moves with the group when the list
        // changes. A child id is its index within its group, so the same id appears in every group.
        return System.identityHashCode(getGroup(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Declares that the ids from getGroupId and getChildId stay tied to the same items across
        // data changes.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        CustomAudioType group = mCustomAudioType.get(groupPosition);
        // A fresh row is inflated and its subviews looked up once. A recycled convertView brings
        // its ParentHolder in its tag, so findViewById is skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_audio, null);
            parentHolder = new ParentHolder();
            parentHolder.mName = convertView.findViewById(R.id.item_name);
            parentHolder.mArrow = convertView.findViewById(R.id.item_arrow);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }
        parentHolder.mName.setText(group.getName());
        // Both branches set an image because a recycled row may still show the other arrow.
        if (isExpanded) {
            parentHolder.mArrow.setImageResource(R.mipmap.cube_ic_custom_audio_arrow_up);
        } else {
            parentHolder.mArrow.setImageResource(R.mipmap.cube_ic_custom_audio_arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenHolder childrenHolder;
        // Uses the same recycling scheme as group rows, with a ChildrenHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_audio_child, null);
            childrenHolder = new ChildrenHolder();
            childrenHolder.mName = convertView.findViewById(R.id.item_name);
            childrenHolder.mChecked = convertView.findViewById(R.id.item_checked);
            convertView.setTag(childrenHolder);
        } else {
            childrenHolder = (ChildrenHolder) convertView.getTag();
        }
        childrenHolder.mName.setText(mCustomAudioType.get(groupPosition).getChild().get(childPosition).getNickname());
        // Visibility is set either way so a reused row keeps no stale check mark; GONE also
        // removes the mark's space from the layout.
        if (mCustomAudioType.get(groupPosition).getChild().get(childPosition).isChecked()) {
            childrenHolder.mChecked.setVisibility(View.VISIBLE);
        } else {
            childrenHolder.mChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row take clicks and selection.
        return true;
    }

    /**
     * Caches the group row's name and arrow views and is stored as that row's tag.
     */
    class ParentHolder {
        TextView mName;
        ImageView mArrow;
    }

    /**
     * Caches the child row's name and check-mark views, stored in the same way.
     */
    class ChildrenHolder {
        TextView mName;
        ImageView mChecked;
    }
}
