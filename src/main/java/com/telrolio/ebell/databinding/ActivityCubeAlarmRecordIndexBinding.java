/*
 * Declares the typed view fields and the click-handler slot for the alarm record index layout,
 * along with static factories that inflate or bind that layout and return a binding of this type.
 * A concrete subclass implements setClick and wires the listeners; this class only holds mClick so
 * that getClick can return it.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity;

public abstract class ActivityCubeAlarmRecordIndexBinding extends ViewDataBinding {
    @NonNull
    public final TextView manage;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Marked Bindable as the layout's click variable. This class never assigns it, so it stays
     * null until a subclass setter stores a handler.
     */
    @Bindable
    protected CubeAlarmRecordIndexActivity.ClickProxy mClick;
    /**
     * The views are supplied by the subclass after it maps the inflated tree. _localFieldCount is
     * passed on as the number of observable fields the subclass tracks.
     */
    protected ActivityCubeAlarmRecordIndexBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView manage, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.manage = manage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public abstract void setClick(@Nullable CubeAlarmRecordIndexActivity.ClickProxy click);
    @Nullable
    public CubeAlarmRecordIndexActivity.ClickProxy getClick() {
        return mClick;
    }
    /**
     * Delegates using DataBindingUtil's default component, which is null unless the app has set
     * one.
     */
    @NonNull
    public static ActivityCubeAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCubeAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCubeAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout resource and builds the binding. With attachToRoot true the tree is
        // added to root; otherwise root only supplies layout parameters.
        return ViewDataBinding.<ActivityCubeAlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_cube_alarm_record_index, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityCubeAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCubeAlarmRecordIndexBinding>inflateInternal(inflater, R.layout.activity_cube_alarm_record_index, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new tree.
     */
    public static ActivityCubeAlarmRecordIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCubeAlarmRecordIndexBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityCubeAlarmRecordIndexBinding)bind(component, view, R.layout.activity_cube_alarm_record_index);
    }
}
