/*
 * Exposes the views of the fragment_cube_shield_prompt layout as final fields: eight shield text
 * views, a Lottie animation and the confirm and quit text views. It declares no bindable
 * variables, so it serves only as typed access to those views. Instances come from the static
 * inflate and bind factories, which hand the layout id to ViewDataBinding. A concrete subclass
 * then supplies the views to the protected constructor.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.ruffian.library.widget.RTextView;

public abstract class FragmentCubeShieldPromptBinding extends ViewDataBinding {

    @NonNull
    public final RTextView confirm;

    @NonNull
    public final LottieAnimationView lottieDevice;

    @NonNull
    public final RTextView quit;

    @NonNull
    public final RTextView shieldEight;

    @NonNull
    public final RTextView shieldFive;

    @NonNull
    public final RTextView shieldFour;

    @NonNull
    public final RTextView shieldOne;

    @NonNull
    public final RTextView shieldSeven;

    @NonNull
    public final RTextView shieldSix;

    @NonNull
    public final RTextView shieldThree;

    @NonNull
    public final RTextView shieldTwo;

    protected FragmentCubeShieldPromptBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RTextView confirm, LottieAnimationView lottieDevice, RTextView quit,
        RTextView shieldEight, RTextView shieldFive, RTextView shieldFour, RTextView shieldOne,
        RTextView shieldSeven, RTextView shieldSix, RTextView shieldThree, RTextView shieldTwo) {
        // _localFieldCount is the number of observable fields the binding watches; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.lottieDevice = lottieDevice;
        this.quit = quit;
        this.shieldEight = shieldEight;
        this.shieldFive = shieldFive;
        this.shieldFour = shieldFour;
        this.shieldOne = shieldOne;
        this.shieldSeven = shieldSeven;
        this.shieldSix = shieldSix;
        this.shieldThree = shieldThree;
        this.shieldTwo = shieldTwo;
    }

    @NonNull
    public static FragmentCubeShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil; with attachToRoot true the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCubeShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // inflateInternal inflates fragment_cube_shield_prompt and returns its binding, typed here
        // through the explicit generic argument.
        return ViewDataBinding.<FragmentCubeShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_cube_shield_prompt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCubeShieldPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless variant, again resolved with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCubeShieldPromptBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With a null parent and false, the inflated view is returned unattached.
        return ViewDataBinding.<FragmentCubeShieldPromptBinding>inflateInternal(inflater, R.layout.fragment_cube_shield_prompt, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCubeShieldPromptBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCubeShieldPromptBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The lookup is keyed by the layout id, and the result is cast to this type.
        return (FragmentCubeShieldPromptBinding)bind(bindingComponent, view, R.layout.fragment_cube_shield_prompt);
    }
}
