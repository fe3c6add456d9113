/*
 * Gives a dialog typed access to its inflated cube-audio edit layout: the three text views are
 * fixed once in the constructor, while the click proxy is a bindable variable whose setter a
 * concrete subclass must supply. Instances come from inflate, or from bind on a root that is
 * already inflated; each static path ends in ViewDataBinding's inflateInternal or bind with this
 * layout's id, and the default DataBindingComponent is used when none is passed.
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

/**
 * Base binding for the cube audio edit dialog. It holds the cancel, delete and rename text views
 * and the EditAudioDialogFragment.ClickProxy variable.
 */
public abstract class DialogCubeAudioEditBinding extends ViewDataBinding {

    /**
     * Returns whatever setClick last stored; mClick starts as null, so callers must allow for no
     * proxy yet.
     */
    public com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy getClick() {
        return this.mClick;
    }

    // fields
    public final TextView cancel;
    public final TextView delete;
    public final TextView rename;

    // variables
    @Bindable
    protected com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy mClick;

    // constructor
    protected DialogCubeAudioEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView delete
        , TextView rename
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.delete = delete;
        this.rename = rename;
    }

    // variable setters
    public abstract void setClick(@Nullable com.telrolio.ebell.ui.fragment.EditAudioDialogFragment.ClickProxy Click);

    // methods
    @NonNull
    public static DialogCubeAudioEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers without a custom component use this overload, which passes DataBindingUtil's
        // process-wide default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCubeAudioEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_cube_audio_edit. When attachToRoot is true, the view is added to root.
        return ViewDataBinding.<DialogCubeAudioEditBinding>inflateInternal(inflater, R.layout.dialog_cube_audio_edit, root, attachToRoot, component);
    }
    @NonNull
    public static DialogCubeAudioEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so the returned root is detached and gets no layout params from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCubeAudioEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means the view is created but added nowhere.
        return ViewDataBinding.<DialogCubeAudioEditBinding>inflateInternal(inflater, R.layout.dialog_cube_audio_edit, null, false, component);
    }
    public static DialogCubeAudioEditBinding bind(@NonNull View view) {
        // view must be the root of an inflated dialog_cube_audio_edit.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated along with the other component overloads; the single-argument bind above supplies
     * the default component.
     */
    @Deprecated
    public static DialogCubeAudioEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogCubeAudioEditBinding)bind(component, view, R.layout.dialog_cube_audio_edit);
    }
}
