/*
 * Sends a verification code to the account and checks the code the user types. init triggers the
 * first send at once, and each successful send starts a 60-second countdown on the resend button.
 * When the code view reports a complete code, checkCode verifies it through the view model. With
 * codeType 2 it then binds the account and opens AccountManageActivity; with any other value it
 * clears the input and opens RegisterActivity with account, code and codeType. Countdown
 * subscriptions are collected in mDisposables, which onDestroy disposes.
 */
package com.telrolio.zywl.account.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.BR;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityInputCodeBinding;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;
import com.telrolio.zywl.account.widget.VerificationCodeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import qiu.niorgai.StatusBarCompat;

/**
 * 输入验证码
 */
public class InputCodeActivity extends BaseHardwareActivity<ActivityInputCodeBinding> {

    private AccountApiViewModel mAccountApiViewModel;
    private String account;
    /**
     * 2 selects the binding path after a verified code, and any other value, including the default
     * 0, leads to RegisterActivity.
     */
    private int codeType;
    /**
     * Read only for the binding call, and it defaults to 5 when the intent lacks it.
     */
    private int bindType;

    /**
     * Rxjava容器
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this,true,false);
        initIntent();
        initView();
        // sendCode uses mAccountApiViewModel and account, so it relies on initViewModel having run
        // and on initIntent coming first in this method.
        sendCode();
    }

    private void initIntent(){
        codeType = getIntent().getIntExtra("codeType",0);
        account = getIntent().getStringExtra("account");
        bindType = getIntent().getIntExtra("bindType",5);
    }

    private void initView(){
        if (!TextUtils.isEmpty(account)){
            mBinding.account.setText(account);
        }
        mBinding.verifyPhoneMiddle.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {
                // Verification starts only once the code view reports a full code; partial input
                // does nothing because onTextChange is empty.
                checkCode(content);
            }
        });
    }

    @Override
    protected void initViewModel() {
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_input_code)
                .addBindingParam(BR.click, new ClickProxy());
    }


    private void sendCode(){
        mAccountApiViewModel.sendCode(account, new ApiRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The countdown starts only after the server accepts the send, so a failed send
                // starts no countdown.
                startCountdown(60);
                ToastUtils.showShort(getResources().getString(R.string.user_verification_code_received));
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private void checkCode(String code){
        mAccountApiViewModel.checkCode(account, code, new ApiRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (codeType == 2){
                    // Binding is requested only after checkCode succeeds. The same code is sent
                    // again together with the literal "password", bindType and account.
                    mAccountApiViewModel.binding(code, "password",
                            bindType, account, new ApiRepository.ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    // A false result only shows the bind-failure toast, and the
                                    // user stays on this screen.
                                    if (result){
                                        Intent intent = new Intent(InputCodeActivity.this,AccountManageActivity.class);
                                        intent.putExtra("account",account);
                                        startActivity(intent);
                                    }else{
                                        ToastUtils.showShort(getResources().getString(R.string.user_bind_failure));
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    ToastUtils.showShort(message);
                                }
                            });


                }else{
                    // The code view is emptied before leaving, so coming back here shows an empty
                    // code field.
                    mBinding.verifyPhoneMiddle.setEmpty();
                    Intent intent = new Intent(InputCodeActivity.this,RegisterActivity.class);
                    intent.putExtra("account",account);
                    intent.putExtra("code",code);
                    intent.putExtra("codeType",codeType);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showShort(message);
                // Emptying the field on error lets the user retype, and the next complete code
                // runs checkCode again.
                mBinding.verifyPhoneMiddle.setEmpty();
            }
        });


    }


    /**
     * 倒计时
     *
     * @param countdown 倒计时的总时间
     */
    private void startCountdown(int countdown) {
        // interval emits 0, 1, 2 and so on once per second, starting immediately. take(countdown +
        // 1) keeps 61 values for a countdown of 60, and map turns them into 60, 59 … 0. The label
        // therefore counts down to 0 over 60 seconds, and then the completion handler restores the
        // send text and re-enables the button.
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdown + 1)
                .map(aLong -> countdown - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    mBinding.sendCode.setEnabled(false);
                    mBinding.sendCode.setText(String.format(getResources().getString(R.string.user_re_send_the_verification_code),second));
                    mBinding.sendCode.setTextColor(getResources().getColor(R.color._999999));
                }, Throwable::printStackTrace, () -> {
                    mBinding.sendCode.setText(getResources().getString(R.string.user_send_the_verification_code));
                    mBinding.sendCode.setEnabled(true);
                    mBinding.sendCode.setTextColor(getResources().getColor(R.color._333333));
                });

        // Once onDestroy has disposed the composite, any disposable added to it is disposed at
        // once, so a late send success cannot drive a countdown on a destroyed screen.
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown before the activity and its binding are torn down.
        mDisposables.dispose();
        super.onDestroy();
    }

    public class ClickProxy{
        public void onExit(){
            finish();
        }

        public void sendAccountCode(){
            // A resend repeats the whole send, including starting a new countdown when it
            // succeeds.
            sendCode();
        }
    }
}
