/*
 * Abstract binding for the color picker layout. It holds four of the layout's views as public
 * final fields and offers static inflate and bind factories. Each non-deprecated factory forwards
 * to its deprecated overload with DataBindingUtil.getDefaultComponent(). The overloads then create
 * the concrete binding through the library using the fragment_color_picker layout id, so callers
 * never construct this class directly.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.telrolio.ebell.R;

public abstract class FragmentColorPickerBinding extends ViewDataBinding {

    @NonNull
    public final ColorPanelView cpvColorPanelNew;

    @NonNull
    public final ColorPickerView cpvColorPickerView;

    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final FrameLayout pickColor;

    /**
     * The subclass passes in views it has already found and its count of observable local fields.
     * The views are assigned once and cannot change for the life of the binding.
     */
    protected FragmentColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ColorPanelView cpvColorPanelNew, ColorPickerView cpvColorPickerView, ImageView dismiss,
            FrameLayout pickColor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cpvColorPanelNew = cpvColorPanelNew;
        this.cpvColorPickerView = cpvColorPickerView;
        this.dismiss = dismiss;
        this.pickColor = pickColor;
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<FragmentColorPickerBinding>inflateInternal(inflater, R.layout.fragment_color_picker, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attach, the layout's root layout parameters have no parent to
        // resolve against.
        return ViewDataBinding.<FragmentColorPickerBinding>inflateInternal(inflater, R.layout.fragment_color_picker, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_color_picker layout for the layout id
     * passed below to match.
     */
    public static FragmentColorPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general binding, and it is cast to this type here.
        return (FragmentColorPickerBinding)bind(component, view, R.layout.fragment_color_picker);
    }
}
