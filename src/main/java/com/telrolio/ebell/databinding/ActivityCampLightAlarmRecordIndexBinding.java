/*
 * Exposes the alarm-record index layout's content FrameLayout and manage TextView. It also holds
 * one bindable variable, a CampLightProRecordIndexActivity.ClickProxy that getClick reads and the
 * abstract setClick writes. The static factories supply the default component and pass
 * R.layout.activity_camp_light_alarm_record_index to ViewDataBinding.inflateInternal or bind,
 * casting the result to this type. A subclass provides the views through the constructor and
 * implements setClick.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.light.CampLightProRecordIndexActivity;

public abstract class ActivityCampLightAlarmRecordIndexBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;
    @Bindable
    protected CampLightProRecordIndexActivity.ClickProxy mClick;
    @NonNull
    public final TextView manage;

    /**
     * The parameters arrive in the order content, manage, and the subclass must supply them in
     * that order.
     */
    protected ActivityCampLightAlarmRecordIndexBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, TextView manage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.manage = manage;
    }

    /**
     * Returns the stored proxy without triggering any binding work, so it is null before setClick
     * has run.
     */
    public CampLightProRecordIndexActivity.ClickProxy getClick() {
        return this.mClick;
    }

    public static ActivityCampLightAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCampLightAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout through the given component; attachToRoot decides whether the result
        // is added to root.
        return (ActivityCampLightAlarmRecordIndexBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camp_light_alarm_record_index, root, attachToRoot, component);
    }

    public static ActivityCampLightAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCampLightAlarmRecordIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false give a detached hierarchy, which the caller then adds to a
        // container.
        return (ActivityCampLightAlarmRecordIndexBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camp_light_alarm_record_index, null, false, component);
    }

    public static ActivityCampLightAlarmRecordIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCampLightAlarmRecordIndexBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the layout id picks which binding the base class builds.
        return (ActivityCampLightAlarmRecordIndexBinding) bind(component, view, R.layout.activity_camp_light_alarm_record_index);
    }

    /**
     * Left abstract so the subclass, which owns the dirty flags, handles storing the proxy and
     * scheduling a rebind.
     */
    public abstract void setClick(@Nullable CampLightProRecordIndexActivity.ClickProxy click);
}
