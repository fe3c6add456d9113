/*
 * Declares the dialog_input_user_name layout's cancel and confirm TextViews, its name EditText and
 * an EditUserNameDialogFragment.ClickProxy variable, and exposes static inflate and bind methods
 * for it. The concrete subclass passes the views into the constructor and implements setClick.
 * Overloads without a component argument delegate using DataBindingUtil's default component.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class DialogInputUserNameBinding extends ViewDataBinding {

    /**
     * Returns null until setClick stores a proxy.
     */
    public com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy getClick() {
        return this.mClick;
    }

    // fields
    public final TextView cancel;
    public final TextView confirm;
    public final EditText name;

    // variables
    @Bindable
    protected com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy mClick;

    // constructor
    protected DialogInputUserNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView confirm
        , EditText name
    ) {
        // The base class receives the root view and the number of observable fields that the
        // subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.name = name;
    }

    // variable setters
    public abstract void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditUserNameDialogFragment.ClickProxy Click);

    // methods
    @NonNull
    public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_input_user_name, adding it to root only when attachToRoot is true.
        return ViewDataBinding.<DialogInputUserNameBinding>inflateInternal(inflater, R.layout.dialog_input_user_name, root, attachToRoot, component);
    }
    @NonNull
    public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned detached.
        return ViewDataBinding.<DialogInputUserNameBinding>inflateInternal(inflater, R.layout.dialog_input_user_name, null, false, component);
    }
    public static DialogInputUserNameBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogInputUserNameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from dialog_input_user_name.
        return (DialogInputUserNameBinding)bind(component, view, R.layout.dialog_input_user_name);
    }
}
