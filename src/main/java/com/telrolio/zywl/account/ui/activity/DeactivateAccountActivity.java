/*
 * Lets a signed-in user deregister the account. The layout's click handler opens a tip dialog, and
 * deactivateAccount on the view model is called only from that dialog's listener. On success the
 * stored token and account are blanked, the app routes to /home/index with fromType 1, and this
 * screen finishes. On error only the server message is toasted and the user stays here. ClickProxy
 * reaches the layout as the click binding variable, and its callbacks rely on
 * mAccountApiViewModel, which initViewModel fills.
 */
package com.telrolio.zywl.account.ui.activity;

import androidx.databinding.library.baseAdapters.BR;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.widget.dialog.DialogManager;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityDeactivateAccountBinding;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

/**
 * 注销账号
 */
public class DeactivateAccountActivity extends BaseHardwareActivity<ActivityDeactivateAccountBinding> {

    private AccountApiViewModel mAccountApiViewModel;

    @Override
    protected void init() {
        // The status bar is white with dark icons, and init does nothing else on this screen.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this,true,false);
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The ClickProxy instance becomes the layout's click variable, which is how the layout
        // reaches exit and deactivateAccount.
        return new DataBindingConfig(R.layout.activity_deactivate_account)
                .addBindingParam(BR.click, new ClickProxy());
    }


    public class ClickProxy {
        public void exit() {
            finish();
        }

        public void deactivateAccount() {
            // The request is made inside the dialog listener, so opening the dialog by itself
            // changes nothing on the server or in stored preferences.
            DialogManager.getInstance().showTipDialog(DeactivateAccountActivity.this,
                    getResources().getString(R.string.user_deregister_your_account),
                    getResources().getString(R.string.to_deregister_it),
                    getResources().getString(R.string.user_deregister),
                    getResources().getString(R.string.user_cancel),
                    new DialogManager.Listener() {
                        @Override
                        public void onClickListener() {
                            // The Boolean result is never inspected, so any onSuccess counts as a
                            // completed deregistration.
                            mAccountApiViewModel.deactivateAccount(new ApiRepository.ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    ToastUtils.showShort(getResources().getString(R.string.user_deregistered));
                                    // Token and account are set to empty strings before
                                    // navigating, so the stored session is already cleared when
                                    // /home/index is opened.
                                    PrefManager.getInstance().setToken("");
                                    PrefManager.getInstance().setAccount("");
                                    ARouter.getInstance().build("/home/index")
                                            .withInt("fromType", 1).navigation();
                                    // finish removes this screen from the stack, so going back
                                    // does not land on the deregistration page of the removed
                                    // account.
                                    finish();
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    ToastUtils.showShort(message);
                                }
                            });
                        }
                    });
        }
    }
}
