/*
 * Account management screen. It loads the user's profile and shows the masked phone and the email,
 * or bind entries for whichever is missing. It also collects the bound ones as AccountTypeInfo
 * entries for the change-password picker. Clicks go through ClickProxy to bind, change the
 * password, log out or deactivate. The profile is fetched in init and again in onRestart, so data
 * changed on another screen shows up when this one returns.
 */
package com.telrolio.zywl.account.ui.activity;

import static com.telrolio.zywl.account.global.Const.ACCOUNT_TYPE_EMAIL;
import static com.telrolio.zywl.account.global.Const.ACCOUNT_TYPE_PHONE;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.LanguageUtils;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.widget.dialog.DialogManager;
import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityAccountManageBinding;
import com.telrolio.zywl.account.doman.bean.AccountTypeInfo;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.ui.fragment.AccountSelectFragment;
import com.telrolio.zywl.account.util.AppUtils;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class AccountManageActivity extends BaseHardwareActivity<ActivityAccountManageBinding> {
    private AccountApiViewModel mAccountApiViewModel;

    /**
     * Rebuilt on each successful load with the phone first and then the email, so it holds zero to
     * two entries. It stays null until the first non-null UserInfo arrives.
     */
    private ArrayList<AccountTypeInfo> accounts;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        getUserInfo();
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_account_manage)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfo();
    }

    private void getUserInfo() {
        mAccountApiViewModel.getUserInfo(new ApiRepository.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null profile leaves the views and the previous list as they were.
                if (userInfo != null) {
                    accounts = new ArrayList<>();
                    // With no phone, the bind entry shows and the number is hidden;
                    // bindPhoneLayout is visible only when the current language code is 4.
                    if (TextUtils.isEmpty(userInfo.getPhoneNum())) {
                        mBinding.bindPhone.setVisibility(View.VISIBLE);
                        mBinding.phone.setVisibility(View.GONE);
                        if (LanguageUtils.getCurrentLanguage() == 4) {
                            mBinding.bindPhoneLayout.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.bindPhoneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mBinding.bindPhone.setVisibility(View.GONE);
                        // The screen shows the masked number, but the list entry keeps the full
                        // number.
                        mBinding.phone.setText(AppUtils.maskPhoneNumber(userInfo.getPhoneNum()));
                        mBinding.phone.setVisibility(View.VISIBLE);
                        AccountTypeInfo info = new AccountTypeInfo(userInfo.getPhoneNum(),
                                ACCOUNT_TYPE_PHONE, getResources().getString(R.string.user_reset_password_via_phone_number));
                        accounts.add(info);
                    }

                    // Unlike the phone, the email is displayed unmasked.
                    if (TextUtils.isEmpty(userInfo.getEmail())) {
                        mBinding.bindEmail.setVisibility(View.VISIBLE);
                        mBinding.email.setVisibility(View.GONE);
                    } else {
                        mBinding.bindEmail.setVisibility(View.GONE);
                        mBinding.email.setText(userInfo.getEmail());
                        mBinding.email.setVisibility(View.VISIBLE);
                        AccountTypeInfo info = new AccountTypeInfo(userInfo.getEmail(),
                                ACCOUNT_TYPE_EMAIL, getResources().getString(R.string.user_reset_password_via_email));
                        accounts.add(info);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Registered under BR.click in getDataBindingConfig so the layout's data binding can call
     * these handlers.
     */
    public class ClickProxy {
        public void exit() {
            finish();
        }

        /**
         * Both bind handlers open BindAccountActivity and differ only in the bindType extra, which
         * that screen reads to choose its hints and validation.
         */
        public void toBindPhone() {
            Intent intent = new Intent(AccountManageActivity.this, BindAccountActivity.class);
            intent.putExtra("bindType", ACCOUNT_TYPE_PHONE);
            startActivity(intent);
        }

        public void toBindEmail() {
            Intent intent = new Intent(AccountManageActivity.this, BindAccountActivity.class);
            intent.putExtra("bindType", ACCOUNT_TYPE_EMAIL);
            startActivity(intent);
        }

        public void toChangePassword() {
            // Uses whatever list the last successful load produced, which is null if none has
            // finished yet.
            AccountSelectFragment selectFragment = AccountSelectFragment.newInstance(accounts);
            selectFragment.show(getSupportFragmentManager(), "account");
        }

        /**
         * Asks for confirmation first; the logout call runs only from the dialog's listener.
         */
        public void toLogout() {
            DialogManager.getInstance().showTipDialog(AccountManageActivity.this, getResources().getString(R.string.user_log_out),
                    getResources().getString(R.string.user_log_off_the_current_account),
                    getResources().getString(R.string.user_log_out),
                    getResources().getString(R.string.user_cancel), new DialogManager.Listener() {
                        @Override
                        public void onClickListener() {
                            mAccountApiViewModel.logout(new ApiRepository.ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean success) {
                                    // The token is cleared only after the server confirms. Then
                                    // the home route opens with fromType 1 and this screen
                                    // finishes; on error the user stays logged in locally and sees
                                    // a toast.
                                    PrefManager.getInstance().setToken("");
                                    ARouter.getInstance().build("/home/index").withInt("fromType", 1).navigation();
                                    finish();
                                }

                                @Override
                                public void onError(int code, String errorMsg) {
                                    ToastUtils.showShort(errorMsg);
                                }
                            });

                        }
                    });
        }

        /**
         * Opens DeactivateAccountActivity with no extras.
         */
        public void toDeleteAccount() {
            Intent intent = new Intent(AccountManageActivity.this, DeactivateAccountActivity.class);
            startActivity(intent);
        }
    }
}
