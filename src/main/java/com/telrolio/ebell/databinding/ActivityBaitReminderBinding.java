/*
 * Exposes the bait-reminder layout's four views as public final fields, each assigned once by the
 * constructor. The static inflate overloads supply DataBindingUtil.getDefaultComponent() and end
 * in ViewDataBinding.inflateInternal with R.layout.activity_bait_reminder. The bind overloads end
 * in the base class's bind with the same layout, and every path casts its result back to this
 * type. A subclass must pass the views in the constructor's parameter order, which is not the
 * order of their slots in the mapped bindings array.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;

public abstract class ActivityBaitReminderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView createReminder;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final ConstraintLayout topBar;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and the
     * implementation passes 0. The views must follow the order back, createReminder, recycler,
     * topBar.
     */
    protected ActivityBaitReminderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, ImageView createReminder, RecyclerView recycler, ConstraintLayout topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.createReminder = createReminder;
        this.recycler = recycler;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityBaitReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaitReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding; attachToRoot decides whether the new
        // hierarchy is added to root.
        return (ActivityBaitReminderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bait_reminder, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBaitReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBaitReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attaching leave the inflated hierarchy detached, for the
        // caller to add somewhere itself.
        return (ActivityBaitReminderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bait_reminder, null, false, component);
    }

    public static ActivityBaitReminderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBaitReminderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists; the layout id selects which binding class the base
        // class creates for it.
        return (ActivityBaitReminderBinding) bind(component, view, R.layout.activity_bait_reminder);
    }
}
