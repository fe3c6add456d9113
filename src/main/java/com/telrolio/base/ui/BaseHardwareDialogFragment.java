/*
 * A dialog built on it stores its context in onAttach, takes view models and may join EventBus in
 * onCreate, inflates the bound layout in onCreateView and runs init in onViewCreated, once
 * mBinding is set. Unregistering happens in onDestroy, matching the registration in onCreate. Each
 * scope helper builds a new provider per call and needs the fragment attached, since
 * requireActivity throws otherwise.
 */
package com.telrolio.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrolio.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog base: like BaseHardwareFragment, and initWindow sizes the dialog's window each time it
 * starts.
 */
public abstract class BaseHardwareDialogFragment<B extends ViewDataBinding> extends DialogFragment {

    protected B mBinding;
    protected Context mContext;

    protected abstract void initViewModel();

    protected abstract void init();

    protected abstract DataBindingConfig getDataBindingConfig();

    protected abstract void initWindow();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        // Only when this class or a superclass declares a @Subscribe method, since EventBus throws
        // on registering an object without one.
        if (EventSubscribers.has(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DataBindingConfig config = getDataBindingConfig();
        // Not attached to the container here; the fragment machinery adds the returned root
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, config.getLayout(), container, false);
        // The owner is the fragment itself, so bound LiveData follows the fragment's lifecycle
        // rather than its view's.
        mBinding.setLifecycleOwner(this);
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            mBinding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so
        // initWindow then does not run.
        if (getDialog() != null && getDialog().getWindow() != null) {
            initWindow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        // A new provider on each call still returns one instance per class, because the store
        // keeps it.
        return new ViewModelProvider(this, factory()).get(modelClass);
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(requireActivity(), factory()).get(modelClass);
    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        // Needs the application to extend BaseApplication, else the cast throws.
        return new ViewModelProvider((BaseApplication) requireActivity().getApplication(), factory()).get(modelClass);
    }

    protected Context getApplicationContext() {
        return requireContext().getApplicationContext();
    }

    private ViewModelProvider.Factory factory() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
    }
}
