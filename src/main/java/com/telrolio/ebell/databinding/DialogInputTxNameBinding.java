/*
 * Declares the views of the dialog_input_tx_name layout, namely the cancel and confirm TextViews
 * and a name EditText, together with its EditTxNameDialogFragment.ClickProxy variable. Static
 * inflate and bind methods create or attach the binding, with the no-component overloads passing
 * DataBindingUtil's default component to the deprecated ones. A subclass passes in the views and
 * implements setClick.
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

public abstract class DialogInputTxNameBinding extends ViewDataBinding {

    /**
     * Returns the last proxy given to setClick, or null if there has been none.
     */
    public com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy getClick() {
        return this.mClick;
    }

    // fields
    public final TextView cancel;
    public final TextView confirm;
    public final EditText name;

    // variables
    @Bindable
    protected com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy mClick;

    // constructor
    protected DialogInputTxNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView confirm
        , EditText name
    ) {
        // The view references are final and are set once here, after the base class has been set
        // up with the root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.name = name;
    }

    // variable setters
    public abstract void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment.ClickProxy Click);

    // methods
    @NonNull
    public static DialogInputTxNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputTxNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and is not given the
        // inflated view.
        return ViewDataBinding.<DialogInputTxNameBinding>inflateInternal(inflater, R.layout.dialog_input_tx_name, root, attachToRoot, component);
    }
    @NonNull
    public static DialogInputTxNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputTxNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent yields a detached view.
        return ViewDataBinding.<DialogInputTxNameBinding>inflateInternal(inflater, R.layout.dialog_input_tx_name, null, false, component);
    }
    public static DialogInputTxNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogInputTxNameBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding made for an existing view of this layout.
        return (DialogInputTxNameBinding)bind(component, view, R.layout.dialog_input_tx_name);
    }
}
