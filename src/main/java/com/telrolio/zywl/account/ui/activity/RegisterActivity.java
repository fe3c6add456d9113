/*
 * Final step of a code-verified account flow: it takes account and code from the launching intent,
 * lets the user type a password, and submits it through the application-scoped
 * AccountApiViewModel. The intent's codeType picks the call: 0 registers and stores the returned
 * token before opening the home route, 1 and 3 change the password, and 2 calls binding. The
 * submit button stays disabled until the trimmed password length is between 6 and 18, rechecked by
 * a TextWatcher on every edit. ClickProxy is bound to the layout's click variable and shares
 * mBinding, the intent fields and the visibility flag with the activity.
 */
package com.telrolio.zywl.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityRegisterBinding;
import com.telrolio.zywl.account.doman.rsp.RegisterRsp;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

public class RegisterActivity extends BaseHardwareActivity<ActivityRegisterBinding> {
    /**
     * Both bounds are inclusive: a 5-character password fails, 6 and 18 pass, and 19 fails.
     */
    private static final int PASSWORD_MAX_LENGTH = 18;
    private static final int PASSWORD_MIN_LENGTH = 6;
    private AccountApiViewModel mAccountApiViewModel;
    /**
     * The password starts masked, and toShowPassword flips this flag on each tap.
     */
    private boolean isPasswordShow = false;
    private String account;
    private String code;
    /**
     * A missing extra defaults to 0, which selects the register path.
     */
    private int codeType;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initView reads account and codeType, so the intent must be parsed first.
        initIntent();

        initView();
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_register).addBindingParam(BR.click, new ClickProxy());
    }

    private void initIntent() {
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
        codeType = getIntent().getIntExtra("codeType", 0);
    }

    private void initView() {
        if (account != null) {
            mBinding.account.setText(account);
        }

        // The button label follows codeType: 0 shows register, 1 and 3 show confirm, and any other
        // value keeps the layout's text.
        if (codeType == 0) {
            mBinding.register.setText(getResources().getString(R.string.user_register));
        } else if (codeType == 1 || codeType == 3) {
            mBinding.register.setText(getResources().getString(R.string.user_confirm));
        }

        // The button starts disabled even when the intent prefilled the account, because only the
        // password length decides.
        changeRegisterStatus(false);
        mBinding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces at either end do not count: "  abcde " trims to 5 characters and fails
                // the check.
                String password = mBinding.password.getText().toString().trim();
                boolean isOK = password.length() >= PASSWORD_MIN_LENGTH && password.length() <= PASSWORD_MAX_LENGTH;
                if (isOK) {
                    mBinding.passwordTipStatus.setImageResource(R.mipmap.account_ic_password_ok);
                } else {
                    mBinding.passwordTipStatus.setImageResource(R.mipmap.account_ic_password_error);
                }
                changeRegisterStatus(isOK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public class ClickProxy {
        public void onExit() {
            finish();
        }

        public void toRegister() {
            // The same trimmed text that passed the length check is what gets sent.
            String password = mBinding.password.getText().toString().trim();

            // A codeType outside 0 to 3 matches no branch, so the click does nothing.
            if (codeType == 0) {
                mAccountApiViewModel.register(account, code, password, "android", new ApiRepository.ApiCallback<RegisterRsp>() {
                    @Override
                    public void onSuccess(RegisterRsp data) {
                        ToastUtils.showShort(getResources().getString(R.string.user_registered));
                        // The token from the register response is saved before the home route
                        // opens and this screen finishes.
                        PrefManager.getInstance().setToken(data.getToken());
                        ARouter.getInstance().build("/home/index").navigation();
                        finish();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
            } else if (codeType == 1) {
                mAccountApiViewModel.changePassword(account, code, password, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            ToastUtils.showShort(getResources().getString(R.string.user_the_password_has_been_changed_please_re_login));
                            // The stored token is overwritten with an empty string before the
                            // login screen opens, with the account passed along.
                            PrefManager.getInstance().setToken("");
                            Intent intent = new Intent(RegisterActivity.this, LoginPhoneActivity.class);
                            intent.putExtra("account", account);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.user_password_change_failed));
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
            } else if (codeType == 2) {
                // The arguments are the code, the password, a fixed 4 and the account; a true
                // result opens AccountManageActivity for that account.
                mAccountApiViewModel.binding(code, password, 4, account, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            Intent intent = new Intent(RegisterActivity.this, AccountManageActivity.class);
                            intent.putExtra("account", account);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.user_bind_failure));
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
            } else if (codeType == 3) {
                mAccountApiViewModel.changePassword(account, code, password, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Unlike codeType 1, a successful change here leaves the stored token
                        // untouched and goes to AccountManageActivity instead of the login screen.
                        if (!data) {
                            ToastUtils.showShort(getResources().getString(R.string.user_password_change_failed));
                            return;
                        }
                        ToastUtils.showShort(getResources().getString(R.string.user_password_changed));

                        Intent intent = new Intent(RegisterActivity.this, AccountManageActivity.class);
                        intent.putExtra("account", account);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
            }
        }

        public void toShowPassword() {
            isPasswordShow = !isPasswordShow;
            if (isPasswordShow) {
                mBinding.passwordStatus.setImageResource(R.mipmap.account_ic_eye_on);
                // HideReturnsTransformationMethod shows the characters in plain text, and
                // PasswordTransformationMethod masks them again.
                mBinding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mBinding.passwordStatus.setImageResource(R.mipmap.account_ic_eye_off);
                mBinding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // The cursor is moved to the end so that typing continues after the last character
            // once the display mode changes.
            mBinding.password.setSelection(mBinding.password.getText().length());
        }
    }

    /**
     * Enabling sets the clickable state and the normal background and text colors together, so a
     * disabled button also looks greyed out.
     */
    private void changeRegisterStatus(boolean enable) {
        if (enable) {
            mBinding.register.setEnabled(true);
            mBinding.register.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
            mBinding.register.setTextColor(getResources().getColor(R.color._FFFFFF));
        } else {
            mBinding.register.setEnabled(false);
            mBinding.register.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.register.setTextColor(getResources().getColor(R.color._F2F2F2));
        }
    }
}
