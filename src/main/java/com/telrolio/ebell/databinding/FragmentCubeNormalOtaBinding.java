/*
 * Abstract binding for the normal OTA layout. It exposes a dismiss image, a Lottie loading
 * animation and a recycler as public final fields, and holds a bindable click proxy. The proxy is
 * written only through the abstract setClick, which a concrete subclass implements, and getClick
 * reads it back. Static inflate and bind factories have the library build the concrete binding
 * from the fragment_cube_normal_ota layout id, and the non-deprecated overloads supply the default
 * component.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.activity.ota.CubeNormalOtaFragment;

public abstract class FragmentCubeNormalOtaBinding extends ViewDataBinding {

    @Bindable
    protected CubeNormalOtaFragment.ClickProxy mClick;

    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final LottieAnimationView itemLoading;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Views must be passed in the order dismiss, itemLoading, recycler. Each is assigned once.
     */
    protected FragmentCubeNormalOtaBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView dismiss, LottieAnimationView itemLoading,
            RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismiss = dismiss;
        this.itemLoading = itemLoading;
        this.recycler = recycler;
    }

    /**
     * Implementations store the proxy in mClick. A null value is allowed.
     */
    public abstract void setClick(@Nullable CubeNormalOtaFragment.ClickProxy click);

    /**
     * Returns null if setClick has not been called, or was last called with null.
     */
    @Nullable
    public CubeNormalOtaFragment.ClickProxy getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentCubeNormalOtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FragmentCubeNormalOtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root. Otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentCubeNormalOtaBinding>inflateInternal(inflater, R.layout.fragment_cube_normal_ota, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCubeNormalOtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static FragmentCubeNormalOtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is inflated unattached.
        return ViewDataBinding.<FragmentCubeNormalOtaBinding>inflateInternal(inflater, R.layout.fragment_cube_normal_ota, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_cube_normal_ota layout.
     */
    public static FragmentCubeNormalOtaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentCubeNormalOtaBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's general binding to this type.
        return (FragmentCubeNormalOtaBinding)bind(component, view, R.layout.fragment_cube_normal_ota);
    }
}
