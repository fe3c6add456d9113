/*
 * Password login for an account passed in by the intent. The login button stays disabled until the
 * trimmed password has at least six characters. Pressing it calls login on the view model. On
 * success the account and the returned token are saved, the app routes to /home/index or
 * /record/detail depending on enterType, and the screen finishes. The screen can also open
 * ForgetPasswordActivity for this account and toggle password visibility.
 */
package com.telrolio.zywl.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.databinding.library.baseAdapters.BR;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityLoginPasswordBinding;
import com.telrolio.zywl.account.doman.rsp.LoginRsp;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

/**
 * 输入密码登录记录
 */
public class LoginPasswordActivity extends BaseHardwareActivity<ActivityLoginPasswordBinding> {

    private AccountApiViewModel mAccountApiViewModel;
    /**
     * Comes only from the intent, and login and forget-password use this value rather than
     * anything typed on this screen.
     */
    private String account;
    /**
     * 0正常进入 1查看记录列表进入
     */
    private int enterType;
    /**
     * Tracks the eye toggle; toShowPassword flips it and then applies the matching transformation.
     */
    private boolean isPasswordShow = false;
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this,true,false);
        initIntent();
        initView();
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_login_password)
                .addBindingParam(BR.click,new ClickProxy());
    }

    private void initIntent(){
        enterType = getIntent().getIntExtra("enterType",0);
        account = getIntent().getStringExtra("account");
    }

    private void initView(){
        // The button is disabled first because the watcher below only reacts to later edits of the
        // password field.
        changeLoginStatus(false);
        // A missing account extra gives null here, and setText(null) shows an empty field.
        mBinding.account.setText(account);
        mBinding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = mBinding.password.getText().toString().trim();
                // length() > 5 means six or more characters after trimming. For example, "abc12"
                // keeps login disabled and "abc123" enables it.
                boolean enableLogin = !TextUtils.isEmpty(password) && password.length() > 5;

                changeLoginStatus(enableLogin);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void changeLoginStatus(boolean isCanLogin){
        if (isCanLogin){
            mBinding.login.setEnabled(true);
            mBinding.login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
            mBinding.login.setTextColor(getResources().getColor(R.color._FFFFFF));
        }else{
            mBinding.login.setEnabled(false);
            mBinding.login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.login.setTextColor(getResources().getColor(R.color._F2F2F2));
        }
    }


    public class ClickProxy{
        public void onExit(){
            finish();
        }

        public void toLogin(){
            String password = mBinding.password.getText().toString().trim();

            mAccountApiViewModel.login(account, password, new ApiRepository.ApiCallback<LoginRsp>() {
                @Override
                public void onSuccess(LoginRsp result) {
                    // Account and token are saved before routing, so the stored session is in
                    // place when the next screen opens.
                    PrefManager.getInstance().setAccount(account);
                    PrefManager.getInstance().setToken(result.getToken());
                    // Only 0 goes home; 1 and any other value open record detail with isLogin set
                    // to true.
                    if (enterType == 0){
                        ARouter.getInstance().build("/home/index").navigation();
                    }else{
                        ARouter.getInstance().build("/record/detail")
                                .withBoolean("isLogin",true)
                                .navigation();
                    }

                    finish();
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShort(message);
                }
            });
        }

        public void toForgetPassword(){
            Intent intent = new Intent(LoginPasswordActivity.this, ForgetPasswordActivity.class);
            intent.putExtra("account",account);
            // codeType 1 gives ForgetPasswordActivity the forgot-password title, and that activity
            // passes 1 on to code entry.
            intent.putExtra("codeType",1);
            startActivity(intent);
        }

        public void toShowPassword(){
            isPasswordShow = !isPasswordShow;
            if (isPasswordShow){
                mBinding.passwordStatus.setImageResource(R.mipmap.account_ic_eye_on);
                // HideReturnsTransformationMethod shows the typed characters, and
                // PasswordTransformationMethod masks them.
                mBinding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                mBinding.passwordStatus.setImageResource(R.mipmap.account_ic_eye_off);
                mBinding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method moves the cursor, so it is placed back at the end
            // of the text.
            mBinding.password.setSelection(mBinding.password.getText().length());
        }
    }
}
