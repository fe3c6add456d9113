/*
 * Abstract binding for the create-bait-reminder layout. It exposes ten views as public final
 * fields: time pickers, recyclers, the alarm selection area, and the close and create controls.
 * Static inflate and bind factories create the concrete binding through the library using the
 * fragment_create_bait_reminder layout id. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take the component explicitly.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentCreateBaitReminderBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once by the constructor from a view the subclass found in
     * the inflated tree.
     */
    @NonNull
    public final FrameLayout alarmEmptyContainer;

    @NonNull
    public final TextView alarmSelect;

    @NonNull
    public final LinearLayout alarmSelectLayout;

    @NonNull
    public final RecyclerView alarmSelectRecycler;

    @NonNull
    public final RFrameLayout alarmSelectRecyclerContainer;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RTextView create;

    /**
     * hourPicker and minutePicker are platform NumberPicker widgets. Any value range or formatting
     * is set outside this class.
     */
    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final RecyclerView timeCustomRecycler;

    /**
     * The parameter order here is alphabetical by field name, and the subclass must pass its views
     * in exactly this order. For example, alarmEmptyContainer comes first even though it is not
     * first in the layout.
     */
    protected FragmentCreateBaitReminderBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout alarmEmptyContainer, TextView alarmSelect,
            LinearLayout alarmSelectLayout, RecyclerView alarmSelectRecycler,
            RFrameLayout alarmSelectRecyclerContainer, ImageView close, RTextView create,
            NumberPicker hourPicker, NumberPicker minutePicker, RecyclerView timeCustomRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmEmptyContainer = alarmEmptyContainer;
        this.alarmSelect = alarmSelect;
        this.alarmSelectLayout = alarmSelectLayout;
        this.alarmSelectRecycler = alarmSelectRecycler;
        this.alarmSelectRecyclerContainer = alarmSelectRecyclerContainer;
        this.close = close;
        this.create = create;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.timeCustomRecycler = timeCustomRecycler;
    }

    /**
     * Passes the default component so callers do not need to choose one.
     */
    @NonNull
    public static FragmentCreateBaitReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentCreateBaitReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<FragmentCreateBaitReminderBinding>inflateInternal(inflater, R.layout.fragment_create_bait_reminder, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCreateBaitReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for inflating with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static FragmentCreateBaitReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent, layout parameters on the layout's root have no parent to resolve
        // against.
        return ViewDataBinding.<FragmentCreateBaitReminderBinding>inflateInternal(inflater, R.layout.fragment_create_bait_reminder, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_create_bait_reminder.
     */
    public static FragmentCreateBaitReminderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentCreateBaitReminderBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The general binding returned by the library is cast to this type.
        return (FragmentCreateBaitReminderBinding)bind(component, view, R.layout.fragment_create_bait_reminder);
    }
}
