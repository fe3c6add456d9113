/*
 * Screen for binding a phone number or an email. The bindType extra picks the title, the hint and
 * the validator, and each keystroke validates again and enables or greys out the next button. The
 * next click asks the server through checkIsNew whether the value is unused. Only an unused value
 * moves on to the code-input route with the account, CODE_BIND and the bind type; a value already
 * taken shows a toast for its kind.
 */
package com.telrolio.zywl.account.ui.activity;

import static com.telrolio.zywl.account.global.Const.ACCOUNT_TYPE_EMAIL;
import static com.telrolio.zywl.account.global.Const.ACCOUNT_TYPE_PHONE;
import static com.telrolio.zywl.account.global.Const.CODE_BIND;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.library.baseAdapters.BR;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityBindAccountBinding;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.util.RegexUtils;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

public class BindAccountActivity extends BaseHardwareActivity<ActivityBindAccountBinding> {
    private AccountApiViewModel mAccountApiViewModel;

    /**
     * Set once in initIntent, before initView and the text watcher read it.
     */
    private int bindType;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initIntent must run before initView, because initView and the watcher branch on
        // bindType.
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The default 5 equals ACCOUNT_TYPE_PHONE, so a launch without the extra behaves as phone
        // binding.
        bindType = intent.getIntExtra("bindType", 5);
    }

    private void initView() {
        // Any other bindType leaves the title and hint untouched, and the watcher never calls
        // changeNextStatus, so the button keeps its initial state.
        if (bindType == ACCOUNT_TYPE_PHONE) {
            mBinding.bindTip.setText(getResources().getString(R.string.user_bind_phone_number));
            mBinding.account.setHint(getResources().getString(R.string.user_please_enter_the_phone_number));
        } else if (bindType == ACCOUNT_TYPE_EMAIL) {
            mBinding.bindTip.setText(getResources().getString(R.string.user_bind_my_email));
            mBinding.account.setHint(getResources().getString(R.string.user_enter_email_address));
        }

        mBinding.account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the field is empty. Validation sees the untrimmed
                // text, whereas toNext sends the trimmed value.
                if (s.length() > 0) {
                    mBinding.clearAccount.setVisibility(View.VISIBLE);
                } else {
                    mBinding.clearAccount.setVisibility(View.GONE);
                }
                if (bindType == ACCOUNT_TYPE_PHONE) {
                    changeNextStatus(RegexUtils.isValidPhoneNumber(s.toString()));
                } else if (bindType == ACCOUNT_TYPE_EMAIL) {
                    changeNextStatus(RegexUtils.isEmail(s.toString()));
                }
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
        return new DataBindingConfig(R.layout.activity_bind_account)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Keeps the enabled flag and the colours in step: dark background with white text when valid,
     * light grey with pale text otherwise.
     */
    private void changeNextStatus(boolean isEnable) {
        if (isEnable) {
            mBinding.next.setEnabled(true);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
            mBinding.next.setTextColor(getResources().getColor(R.color._FFFFFF));
        } else {
            mBinding.next.setEnabled(false);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.next.setTextColor(getResources().getColor(R.color._F2F2F2));
        }
    }

    public class ClickProxy {
        public void onExit() {
            finish();
        }

        public void toNext() {
            // Trimmed here, so leading or trailing spaces never reach the server or the next
            // screen.
            String account = mBinding.account.getText().toString().trim();
            mAccountApiViewModel.checkIsNew(account, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isNew) {
                    // The toasts in the else branch say the value is already registered, so true
                    // means it is free. The code screen then receives the account, CODE_BIND as
                    // its purpose, and the bind type.
                    if (isNew) {
                        ARouter.getInstance().build("/account/inputCode")
                                .withString("account", account)
                                .withInt("codeType", CODE_BIND)
                                .withInt("bindType", bindType)
                                .navigation();
                    } else {
                        // Neither toast shows for an unknown bindType, so the click then gives no
                        // feedback.
                        if (bindType == ACCOUNT_TYPE_PHONE) {
                            ToastUtils.showShort(getResources().getString(R.string.user_phone_already_been_registered));
                        } else if (bindType == ACCOUNT_TYPE_EMAIL) {
                            ToastUtils.showShort(getResources().getString(R.string.user_email_already_been_registered));
                        }
                    }
                }

                @Override
                public void onError(int code, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        }

        public void toClearInput() {
            // Clearing the text fires the watcher, which hides the clear icon and runs validation
            // again on the empty value.
            mBinding.account.setText("");
        }
    }
}
