/*
 * Abstract binding for the wave-management layout. It exposes a dismiss image, two seek bars and
 * their two info text views as public final fields. Static inflate and bind factories have the
 * library build the concrete binding from the fragment_cube_all_wave_manage layout id. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class FragmentCubeAllWaveManageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView dismiss;

    /**
     * distance and speed are AppCompatSeekBar widgets. Their ranges and listeners are set outside
     * this class.
     */
    @NonNull
    public final AppCompatSeekBar distance;

    @NonNull
    public final TextView infoDistance;

    @NonNull
    public final TextView infoSpeed;

    @NonNull
    public final AppCompatSeekBar speed;

    /**
     * Views must be passed in this alphabetical order: dismiss, distance, infoDistance, infoSpeed,
     * speed. Each one is assigned once.
     */
    protected FragmentCubeAllWaveManageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView dismiss, AppCompatSeekBar distance,
            TextView infoDistance, TextView infoSpeed, AppCompatSeekBar speed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismiss = dismiss;
        this.distance = distance;
        this.infoDistance = infoDistance;
        this.infoSpeed = infoSpeed;
        this.speed = speed;
    }

    @NonNull
    public static FragmentCubeAllWaveManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentCubeAllWaveManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root. Otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentCubeAllWaveManageBinding>inflateInternal(inflater, R.layout.fragment_cube_all_wave_manage, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCubeAllWaveManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static FragmentCubeAllWaveManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is inflated unattached.
        return ViewDataBinding.<FragmentCubeAllWaveManageBinding>inflateInternal(inflater, R.layout.fragment_cube_all_wave_manage, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_cube_all_wave_manage layout.
     */
    public static FragmentCubeAllWaveManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentCubeAllWaveManageBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the library's general binding to this type.
        return (FragmentCubeAllWaveManageBinding)bind(component, view, R.layout.fragment_cube_all_wave_manage);
    }
}
