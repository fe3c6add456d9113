/*
 * Every screen built on it keeps its binding in mBinding and is listed in ActivityManager from
 * onCreate to onDestroy. View models come from two providers made on first use, one over this
 * activity's store and one over the application's process-wide store. A single reusable,
 * non-cancelable progress dialog is closed when the screen is destroyed.
 */
package com.telrolio.base.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrolio.base.BaseApplication;
import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.manager.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen base: takes the view models (initViewModel), binds the layout that getDataBindingConfig
 * names with its variables, registers on EventBus, then runs init.
 */
public abstract class BaseHardwareActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B mBinding;
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;
    private ProgressDialog mProgressDialog;

    protected abstract void initViewModel();

    protected abstract void init();

    protected abstract DataBindingConfig getDataBindingConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listed before the subclass hooks run, so currentActivity already returns this screen
        // during initViewModel and init.
        ActivityManager.getAppManager().addActivity(this);
        // The config may pass view models, so they are taken first.
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        mBinding = DataBindingUtil.setContentView(this, config.getLayout());
        // With a lifecycle owner set, LiveData bound in the layout updates the views only while
        // this screen is active.
        mBinding.setLifecycleOwner(this);
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            // Each id/value pair is set in ascending id order; an id the layout does not declare
            // makes setVariable return false and changes nothing.
            mBinding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        // Registered without the EventSubscribers check because this class always carries the
        // @Subscribe onEvent; registering before init lets events posted during init arrive.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed here so a dialog still showing does not outlive the screen's window.
        closeProgress();
        ActivityManager.getAppManager().removeActivity(this);
    }

    /**
     * The server ended the login; MainActivity handles it, other screens let it pass.
     */
    @Subscribe
    public void onEvent(LoginErrorEvent event) {
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // Made on first use and kept, so repeated calls for one class return the same instance
            // while this activity's store lives.
            mActivityProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return mActivityProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The cast needs the application to extend BaseApplication; view models from this
            // provider outlive every single screen.
            mApplicationProvider = new ViewModelProvider((BaseApplication) getApplication(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return mApplicationProvider.get(modelClass);
    }

    protected void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key leaves it up and only closeProgress or onDestroy
            // dismisses it.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void closeProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
