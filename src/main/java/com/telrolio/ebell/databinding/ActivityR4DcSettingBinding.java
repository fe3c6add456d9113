/*
 * Declares the view references and the click proxy variable for the activity_r4_dc_setting layout,
 * and the static entry points that produce a binding for it. Each inflate and bind variant ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component unless one is given. The result is cast to this type, while the concrete subclass
 * supplies setClick.
 */
package com.telrolio.ebell.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityR4DcSettingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout controlLayout;
    @NonNull
    public final com.ruffian.library.widget.RTextView dcForwardControl;
    @NonNull
    public final com.ruffian.library.widget.RConstraintLayout dcForwardLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView dcForwardLoading;
    @NonNull
    public final com.ruffian.library.widget.RTextView dcReverseControl;
    @NonNull
    public final com.ruffian.library.widget.RConstraintLayout dcReverseLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView dcReverseLoading;
    @NonNull
    public final android.widget.FrameLayout emptyLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull
    public final android.view.View recyclerEmpty;
    // variables
    @Bindable
    protected com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy mClick;

    /**
     * Subclasses pass the views they located, and this constructor stores each one in its public
     * final field; _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityR4DcSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout controlLayout
        , com.ruffian.library.widget.RTextView dcForwardControl
        , com.ruffian.library.widget.RConstraintLayout dcForwardLayout
        , com.airbnb.lottie.LottieAnimationView dcForwardLoading
        , com.ruffian.library.widget.RTextView dcReverseControl
        , com.ruffian.library.widget.RConstraintLayout dcReverseLayout
        , com.airbnb.lottie.LottieAnimationView dcReverseLoading
        , android.widget.FrameLayout emptyLayout
        , androidx.recyclerview.widget.RecyclerView recycler
        , android.view.View recyclerEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlLayout = controlLayout;
        this.dcForwardControl = dcForwardControl;
        this.dcForwardLayout = dcForwardLayout;
        this.dcForwardLoading = dcForwardLoading;
        this.dcReverseControl = dcReverseControl;
        this.dcReverseLayout = dcReverseLayout;
        this.dcReverseLoading = dcReverseLoading;
        this.emptyLayout = emptyLayout;
        this.recycler = recycler;
        this.recyclerEmpty = recyclerEmpty;
    }
    /**
     * Implemented by the concrete subclass, which decides how a new proxy reaches the views;
     * getClick returns whatever is held in mClick.
     */
    public abstract void setClick(@Nullable com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy Click);
    @Nullable
    public com.telrolio.ebell.ui.activity.R4DcSettingActivity.ClickProxy getClick() {
        return mClick;
    }

    /**
     * Inflates the layout under root, attaching it only when attachToRoot is true, with the
     * default binding component.
     */
    @NonNull
    public static ActivityR4DcSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit binding component, which may be null; all other inflate paths with a
     * parent end here.
     */
    @NonNull
    @Deprecated
    public static ActivityR4DcSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityR4DcSettingBinding)ViewDataBinding.inflateInternal(inflater, com.telrolio.ebell.R.layout.activity_r4_dc_setting, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so layout parameters from a parent are not
     * applied.
     */
    @NonNull
    public static ActivityR4DcSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityR4DcSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityR4DcSettingBinding)ViewDataBinding.inflateInternal(inflater, com.telrolio.ebell.R.layout.activity_r4_dc_setting, null, false, component);
    }
    /**
     * Binds an already inflated view of this layout using the default component.
     */
    @NonNull
    public static ActivityR4DcSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id so ViewDataBinding.bind can check the view against
     * activity_r4_dc_setting before the cast to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityR4DcSettingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityR4DcSettingBinding)bind(component, view, com.telrolio.ebell.R.layout.activity_r4_dc_setting);
    }
}
