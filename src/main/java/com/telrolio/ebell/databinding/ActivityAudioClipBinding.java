/*
 * Gives callers a typed handle on the audio-clip layout through static factories that either
 * inflate R.layout.activity_audio_clip or bind a view that has already been inflated. Each short
 * overload supplies DataBindingUtil.getDefaultComponent() and calls the matching deprecated
 * overload. That overload casts the result of ViewDataBinding.inflateInternal or bind to this
 * type. The class declares no view fields and no variables of its own.
 */
package com.telrolio.ebell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.ebell.R;

public abstract class ActivityAudioClipBinding extends ViewDataBinding {
    protected ActivityAudioClipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityAudioClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component means inflation uses whatever component the app installed
        // with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAudioClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root; when root is null the
        // layout has no parent for sizing its layout params.
        return (ActivityAudioClipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_clip, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAudioClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAudioClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attaching give a detached hierarchy that the caller must add
        // to a window or container itself.
        return (ActivityAudioClipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_clip, null, false, component);
    }

    public static ActivityAudioClipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAudioClipBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing view hierarchy instead of inflating; the layout id tells the base
        // class which binding to build for it.
        return (ActivityAudioClipBinding) bind(component, view, R.layout.activity_audio_clip);
    }
}
