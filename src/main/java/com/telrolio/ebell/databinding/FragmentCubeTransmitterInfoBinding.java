/*
 * Exposes each view of the fragment_cube_transmitter_info layout as a final field and holds the
 * fragment's ClickProxy as a bindable variable. That variable is read through getClick and written
 * through setClick, which a concrete subclass implements. The views fall into connection and alarm
 * mode status rows, nine numbered tone rows of layout, label and image, colour selector RViews,
 * high and low light mode choices, volume and sensitivity seekbars and a volume switch. Callers
 * obtain an instance from the inflate or bind factories, which pass the layout id to
 * ViewDataBinding. The subclass maps the views and calls the protected constructor, which only
 * stores them.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.ebell.R;
import com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

/**
 * A data binding class for layout 'fragment_cube_transmitter_info'.
 * It holds the layout's views and the ClickProxy of CubeTransmitterDialogFragment.
 */
public abstract class FragmentCubeTransmitterInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView alarmMode;

    @NonNull
    public final ImageView alarmModeImg;

    @NonNull
    public final LinearLayout alarmModeLayout;

    @NonNull
    public final FrameLayout audioCustomLayout;

    /**
     * blueSelect, customSelect, greenSelect, purpleSelect, redSelect and yellowSelect all share
     * the RView type, so the compiler cannot catch two of them being swapped in the constructor
     * call.
     */
    @NonNull
    public final RView blueSelect;

    @NonNull
    public final TextView connectStatus;

    @NonNull
    public final ImageView connectStatusImg;

    @NonNull
    public final RTextView customAudio;

    @NonNull
    public final RView customColor;

    @NonNull
    public final FrameLayout customColorLayout;

    @NonNull
    public final LottieAnimationView customLottie;

    @NonNull
    public final TextView customName;

    @NonNull
    public final RView customSelect;

    /**
     * Declared in this abstract class, so a subclass can reach the dismiss view directly.
     */
    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final RView greenSelect;

    @NonNull
    public final TextView infoLightColor;

    @NonNull
    public final TextView infoSensitivity;

    @NonNull
    public final TextView infoTone;

    @NonNull
    public final TextView infoVolume;

    @NonNull
    public final ImageView lightImg;

    @NonNull
    public final RLinearLayout lightModeHigh;

    @NonNull
    public final TextView lightModeHighName;

    @NonNull
    public final RLinearLayout lightModeLow;

    @NonNull
    public final TextView lightModeLowName;

    @NonNull
    public final RLinearLayout lightModeSwitchLayout;

    @NonNull
    public final RView purpleSelect;

    @NonNull
    public final RView redSelect;

    /**
     * sensitivitySeekbar and volumeSeekbar share the SubsectionSeekbar10 type; only the
     * constructor argument position tells them apart.
     */
    @NonNull
    public final SubsectionSeekbar10 sensitivitySeekbar;

    @NonNull
    public final ImageView syncImg;

    /**
     * tone1 to tone9 pair by number with toneImg1 to toneImg9 and toneLayout1 to toneLayout9, and
     * each is set from the constructor parameter of the same name.
     */
    @NonNull
    public final TextView tone1;

    @NonNull
    public final TextView tone2;

    @NonNull
    public final TextView tone3;

    @NonNull
    public final TextView tone4;

    @NonNull
    public final TextView tone5;

    @NonNull
    public final TextView tone6;

    @NonNull
    public final TextView tone7;

    @NonNull
    public final TextView tone8;

    @NonNull
    public final TextView tone9;

    @NonNull
    public final ImageView toneImg1;

    @NonNull
    public final ImageView toneImg2;

    @NonNull
    public final ImageView toneImg3;

    @NonNull
    public final ImageView toneImg4;

    @NonNull
    public final ImageView toneImg5;

    @NonNull
    public final ImageView toneImg6;

    @NonNull
    public final ImageView toneImg7;

    @NonNull
    public final ImageView toneImg8;

    @NonNull
    public final ImageView toneImg9;

    @NonNull
    public final ConstraintLayout toneLayout1;

    @NonNull
    public final ConstraintLayout toneLayout2;

    @NonNull
    public final ConstraintLayout toneLayout3;

    @NonNull
    public final ConstraintLayout toneLayout4;

    @NonNull
    public final ConstraintLayout toneLayout5;

    @NonNull
    public final ConstraintLayout toneLayout6;

    @NonNull
    public final ConstraintLayout toneLayout7;

    @NonNull
    public final ConstraintLayout toneLayout8;

    @NonNull
    public final ConstraintLayout toneLayout9;

    @NonNull
    public final RTextView transmitterPosition;

    @NonNull
    public final ImageView volumeImg;

    @NonNull
    public final SubsectionSeekbar10 volumeSeekbar;

    @NonNull
    public final SwitchView volumeSwitch;

    @NonNull
    public final RView yellowSelect;

    @Bindable
    protected CubeTransmitterDialogFragment.ClickProxy mClick;

    /**
     * Parameters run in alphabetical order of field name, not layout order. A subclass must pass
     * views in exactly this order. Same-typed neighbours such as tone1 and tone2 would still
     * compile if swapped but would land in the wrong fields.
     */
    protected FragmentCubeTransmitterInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView alarmMode, ImageView alarmModeImg,
        LinearLayout alarmModeLayout, FrameLayout audioCustomLayout, RView blueSelect,
        TextView connectStatus, ImageView connectStatusImg, RTextView customAudio,
        RView customColor, FrameLayout customColorLayout, LottieAnimationView customLottie,
        TextView customName, RView customSelect, ImageView dismiss, RView greenSelect,
        TextView infoLightColor, TextView infoSensitivity, TextView infoTone, TextView infoVolume,
        ImageView lightImg, RLinearLayout lightModeHigh, TextView lightModeHighName,
        RLinearLayout lightModeLow, TextView lightModeLowName,
        RLinearLayout lightModeSwitchLayout, RView purpleSelect, RView redSelect,
        SubsectionSeekbar10 sensitivitySeekbar, ImageView syncImg, TextView tone1, TextView tone2,
        TextView tone3, TextView tone4, TextView tone5, TextView tone6, TextView tone7,
        TextView tone8, TextView tone9, ImageView toneImg1, ImageView toneImg2, ImageView toneImg3,
        ImageView toneImg4, ImageView toneImg5, ImageView toneImg6, ImageView toneImg7,
        ImageView toneImg8, ImageView toneImg9, ConstraintLayout toneLayout1,
        ConstraintLayout toneLayout2, ConstraintLayout toneLayout3, ConstraintLayout toneLayout4,
        ConstraintLayout toneLayout5, ConstraintLayout toneLayout6, ConstraintLayout toneLayout7,
        ConstraintLayout toneLayout8, ConstraintLayout toneLayout9, RTextView transmitterPosition,
        ImageView volumeImg, SubsectionSeekbar10 volumeSeekbar, SwitchView volumeSwitch,
        RView yellowSelect) {
        // The super call must come first; it registers the root and the number of observable
        // fields before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmMode = alarmMode;
        this.alarmModeImg = alarmModeImg;
        this.alarmModeLayout = alarmModeLayout;
        this.audioCustomLayout = audioCustomLayout;
        this.blueSelect = blueSelect;
        this.connectStatus = connectStatus;
        this.connectStatusImg = connectStatusImg;
        this.customAudio = customAudio;
        this.customColor = customColor;
        this.customColorLayout = customColorLayout;
        this.customLottie = customLottie;
        this.customName = customName;
        this.customSelect = customSelect;
        this.dismiss = dismiss;
        this.greenSelect = greenSelect;
        this.infoLightColor = infoLightColor;
        this.infoSensitivity = infoSensitivity;
        this.infoTone = infoTone;
        this.infoVolume = infoVolume;
        this.lightImg = lightImg;
        this.lightModeHigh = lightModeHigh;
        this.lightModeHighName = lightModeHighName;
        this.lightModeLow = lightModeLow;
        this.lightModeLowName = lightModeLowName;
        this.lightModeSwitchLayout = lightModeSwitchLayout;
        this.purpleSelect = purpleSelect;
        this.redSelect = redSelect;
        this.sensitivitySeekbar = sensitivitySeekbar;
        this.syncImg = syncImg;
        this.tone1 = tone1;
        this.tone2 = tone2;
        this.tone3 = tone3;
        this.tone4 = tone4;
        this.tone5 = tone5;
        this.tone6 = tone6;
        this.tone7 = tone7;
        this.tone8 = tone8;
        this.tone9 = tone9;
        this.toneImg1 = toneImg1;
        this.toneImg2 = toneImg2;
        this.toneImg3 = toneImg3;
        this.toneImg4 = toneImg4;
        this.toneImg5 = toneImg5;
        this.toneImg6 = toneImg6;
        this.toneImg7 = toneImg7;
        this.toneImg8 = toneImg8;
        this.toneImg9 = toneImg9;
        this.toneLayout1 = toneLayout1;
        this.toneLayout2 = toneLayout2;
        this.toneLayout3 = toneLayout3;
        this.toneLayout4 = toneLayout4;
        this.toneLayout5 = toneLayout5;
        this.toneLayout6 = toneLayout6;
        this.toneLayout7 = toneLayout7;
        this.toneLayout8 = toneLayout8;
        this.toneLayout9 = toneLayout9;
        this.transmitterPosition = transmitterPosition;
        this.volumeImg = volumeImg;
        this.volumeSeekbar = volumeSeekbar;
        this.volumeSwitch = volumeSwitch;
        this.yellowSelect = yellowSelect;
    }

    /**
     * Abstract, so the concrete subclass decides how a new handler is stored and applied; getClick
     * returns whatever sits in mClick.
     */
    public abstract void setClick(@Nullable CubeTransmitterDialogFragment.ClickProxy Click);

    @Nullable
    public CubeTransmitterDialogFragment.ClickProxy getClick() {
        // Returns null when no handler has been stored.
        return mClick;
    }

    @NonNull
    public static FragmentCubeTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component from DataBindingUtil.getDefaultComponent(); attachToRoot
        // true adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCubeTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // This deprecated overload still backs the non-deprecated one; inflateInternal inflates
        // fragment_cube_transmitter_info and returns it typed as this binding.
        return ViewDataBinding.<FragmentCubeTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_cube_transmitter_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCubeTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless variant, again resolved with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCubeTransmitterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With a null parent and false, the inflated view is returned unattached.
        return ViewDataBinding.<FragmentCubeTransmitterInfoBinding>inflateInternal(inflater, R.layout.fragment_cube_transmitter_info, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCubeTransmitterInfoBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, resolved with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCubeTransmitterInfoBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The binding lookup is keyed by the layout id, and the result is cast to this abstract
        // type.
        return (FragmentCubeTransmitterInfoBinding)bind(bindingComponent, view, R.layout.fragment_cube_transmitter_info);
    }
}
