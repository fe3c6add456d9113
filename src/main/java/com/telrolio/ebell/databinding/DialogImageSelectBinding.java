/*
 * Declares the views and the click variable of the image-select dialog layout, and offers static
 * ways to inflate or bind it. The cancel, delete and rename TextViews are fixed at construction,
 * and the concrete binding fills them and implements setClick. The inflate and bind overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads.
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

import com.telrolio.ebell.R;

public abstract class DialogImageSelectBinding extends ViewDataBinding {

    /**
     * Returns whatever setClick stored last, or null before any call.
     */
    public com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy getClick() {
        return this.mClick;
    }

    // fields
    public final TextView cancel;
    /**
     * The concrete binding routes taps on these three views to the click proxy.
     */
    public final TextView delete;
    public final TextView rename;

    // variables
    @Bindable
    protected com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy mClick;

    // constructor
    protected DialogImageSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView delete
        , TextView rename
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.delete = delete;
        this.rename = rename;
    }

    // variable setters
    public abstract void setClick(@Nullable com.telrolio.ebell.ui.fragment.SelectImageDialogFragment.ClickProxy Click);

    // methods
    @NonNull
    public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_image_select; the result is added to root only when attachToRoot is
        // true.
        return ViewDataBinding.<DialogImageSelectBinding>inflateInternal(inflater, R.layout.dialog_image_select, root, attachToRoot, component);
    }
    @NonNull
    public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogImageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back detached.
        return ViewDataBinding.<DialogImageSelectBinding>inflateInternal(inflater, R.layout.dialog_image_select, null, false, component);
    }
    public static DialogImageSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogImageSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from dialog_image_select and casts the result to this
        // type.
        return (DialogImageSelectBinding)bind(component, view, R.layout.dialog_image_select);
    }
}
