/*
 * First step of password recovery or change, where the user enters or confirms an email address or
 * phone number. The next button is enabled while the typed text passes either RegexUtils email or
 * phone check. Pressing next asks the view model whether the account is new. A new account only
 * gets a not-registered toast, and an existing one is forwarded to InputCodeActivity with the
 * account and the incoming codeType. codeType also picks the title: 3 gives the change-password
 * title, and any other value gives the forgot-password one.
 */
package com.telrolio.zywl.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.library.baseAdapters.BR;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityForgetPasswordBinding;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.util.RegexUtils;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseHardwareActivity<ActivityForgetPasswordBinding> {
    private AccountApiViewModel mAccountApiViewModel;
    /**
     * Passed unchanged to InputCodeActivity, and 1 is used when the intent does not carry it.
     */
    private int codeType;
    private String account;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this,true,false);
        // initIntent must run before initView, because initView reads account and codeType.
        initIntent();
        initView();
    }

    private void initIntent(){
        account = getIntent().getStringExtra("account");
        codeType = getIntent().getIntExtra("codeType",1);
    }

    private void initView(){
        if (!TextUtils.isEmpty(account)){
            mBinding.account.setText(account);
            mBinding.clearAccount.setVisibility(View.VISIBLE);
            // A prefilled account enables next straight away, without the regex check that typing
            // applies.
            changeNextStatus(true);
        }

        if (codeType == 3){
            mBinding.title.setText(getResources().getString(R.string.user_change_password));
        }else{
            mBinding.title.setText(getResources().getString(R.string.user_forget_the_password));
        }
        // The watcher is attached after the prefill, so the setText above does not run it.
        mBinding.account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears for any non-empty text, even text that fails
                // validation.
                if (s.length() > 0){
                    mBinding.clearAccount.setVisibility(View.VISIBLE);
                }else{
                    mBinding.clearAccount.setVisibility(View.GONE);
                }

                // Validation runs on the untrimmed text, while toNext trims the value before
                // sending it.
                boolean enable = (RegexUtils.isEmail(s.toString()) || RegexUtils.isValidPhoneNumber(s.toString()));
                changeNextStatus(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_forget_password)
                .addBindingParam(BR.click,new ClickProxy());
    }

    /**
     * When enabled the button gets a _333333 background with _FFFFFF text. When disabled it gets
     * _CCCCCC with _F2F2F2 text, and setEnabled(false) stops its clicks.
     */
    private void changeNextStatus(boolean isCanLogin){
        if (isCanLogin){
            mBinding.next.setEnabled(true);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
            mBinding.next.setTextColor(getResources().getColor(R.color._FFFFFF));
        }else{
            mBinding.next.setEnabled(false);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.next.setTextColor(getResources().getColor(R.color._F2F2F2));
        }
    }

    public class ClickProxy {
        public void onExit(){
            finish();
        }

        public void toNext(){
            String account = mBinding.account.getText().toString().trim();
            mAccountApiViewModel.checkIsNew(account, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // true means the account is new, so there is no registered account to recover
                    // and the flow stops here.
                    if (result){
                        ToastUtils.showShort(getResources().getString(R.string.user_not_been_registered));
                    }else{
                        Intent intent = new Intent(ForgetPasswordActivity.this,InputCodeActivity.class);
                        intent.putExtra("account",account);
                        intent.putExtra("codeType",codeType);
                        startActivity(intent);
                    }
                }
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShort(message);
                }
            });
        }

        public void toClearInput(){
            // Clearing the field fires the watcher, which hides the clear button and reruns
            // validation on the empty text.
            mBinding.account.setText("");
        }
    }
}
