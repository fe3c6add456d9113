/*
 * Collects an email or phone number, enables the next button only while the text matches either
 * pattern, and on next asks the application-scoped AccountApiViewModel whether the account is new.
 * A new account goes to InputCodeActivity with codeType 0, and an existing one goes to
 * LoginPasswordActivity with the enterType read from the launching intent. The layout's click
 * handlers reach the activity through ClickProxy, bound as the click variable, and share mBinding,
 * enterType and the view model with it. Back and exit both finish with a slide-out-top animation.
 */
package com.telrolio.zywl.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.library.baseAdapters.BR;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.zywl.account.BuildConfig;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.zywl.account.R;
import com.telrolio.zywl.account.databinding.ActivityLoginPhoneBinding;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.util.RegexUtils;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import qiu.niorgai.StatusBarCompat;

public class LoginPhoneActivity extends BaseHardwareActivity<ActivityLoginPhoneBinding> {
    /**
     * Values of the "enterType" intent extra; HOME is the default when the extra is absent, and
     * the value is only forwarded to LoginPasswordActivity.
     */
    public static final int ENTER_TYPE_HOME = 0;
    public static final int ENTER_TYPE_SHARE = 1;
    private int enterType;
    private AccountApiViewModel mAccountApiViewModel;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // The intent is read before the view is set up, so enterType is fixed before any click can
        // forward it.
        initIntent();
        initView();
    }

    private void initIntent() {
        enterType = getIntent().getIntExtra("enterType", ENTER_TYPE_HOME);
    }

    private void initView() {
        // The saved account is filled in before the TextWatcher below is attached, so the fill
        // does not trigger validation; the next button is therefore enabled directly, without the
        // email or phone check.
        if (!TextUtils.isEmpty(PrefManager.getInstance().getAccount())) {
            mBinding.account.setText(PrefManager.getInstance().getAccount());
            mBinding.clearAccount.setVisibility(View.VISIBLE);
            changeNextStatus(true);
        }

        mBinding.account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows for any non-empty text, even text that fails validation.
                if (s.length() > 0) {
                    mBinding.clearAccount.setVisibility(View.VISIBLE);
                } else {
                    mBinding.clearAccount.setVisibility(View.GONE);
                }

                // The button follows each edit: the text is enabled when either RegexUtils check
                // passes, and deleting back to a string that fails both checks disables the button
                // again.
                changeNextStatus(RegexUtils.isEmail(s.toString()) || RegexUtils.isValidPhoneNumber(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        // Application scope makes every activity that asks for this class share the same
        // AccountApiViewModel instance.
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binding ClickProxy to BR.click lets the layout's onClick expressions call the methods
        // below.
        return new DataBindingConfig(R.layout.activity_login_phone).addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    public void onBackPressed() {
        finish();
        // A 0 enter animation leaves the screen beneath unanimated while this one slides out
        // upward.
        overridePendingTransition(0, com.telrolio.base.R.anim.slide_out_top);
    }

    public class ClickProxy {
        public void toExit() {
            finish();
            overridePendingTransition(0, com.telrolio.base.R.anim.slide_out_top);
        }

        public void toNext() {
            // Acceptance of the agreement is checked first, so an unchecked box shows a toast and
            // makes no network call.
            if (!mBinding.checkbox.isChecked()) {
                ToastUtils.showShort(getResources().getString(R.string.read_and_agree_with));
                return;
            }

            // Trimming happens here but not in the validity check, so the enabled state and the
            // sent value can differ by surrounding spaces.
            String account = mBinding.account.getText().toString().trim();

            mAccountApiViewModel.checkIsNew(account, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // True means a new account, which goes to code entry with codeType 0;
                    // RegisterActivity handles that value by calling register.
                    if (data) {
                        Intent intent = new Intent(LoginPhoneActivity.this, InputCodeActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("codeType", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LoginPhoneActivity.this, LoginPasswordActivity.class);
                        intent.putExtra("enterType", enterType);
                        intent.putExtra("account", account);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // A failed check shows the server message and leaves the user on this screen.
                    ToastUtils.showShort(errMsg);
                }
            });
        }

        public void toClearInput() {
            // Setting empty text fires the TextWatcher, which hides the clear icon and disables
            // next.
            mBinding.account.setText("");
        }

        public void toForgetPassword() {
            Intent intent = new Intent(LoginPhoneActivity.this, ForgetPasswordActivity.class);
            startActivity(intent);
        }

        public void toUserAgreement() {
            String url;
            // BuildConfig.CHANNEL "ZH" selects one pair of agreement pages and any other channel
            // selects the other; both pages open through the "/app/web" route with a url and
            // title.
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                url = "https://www.agreements.example/alarm/user-agreement.html";
            } else {
                url = "https://boats.example/static/termsOfUse";
            }
            ARouter.getInstance().build("/app/web")
                    .withString("url", url)
                    .withString("title", getResources().getString(R.string.user_terms_of_service))
                    .navigation();
        }

        public void toPrivacyClause() {
            String url;
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                url = "https://www.agreements.example/alarm/privacy-policy.html";
            } else {
                url = "https://boats.example/static/privacyPolicy";
            }
            ARouter.getInstance().build("/app/web")
                    .withString("url", url)
                    .withString("title", getResources().getString(R.string.user_privacy_policy))
                    .navigation();
        }
    }

    /**
     * The colors are set on the helper's normal background, so the button's look matches its
     * enabled state in both directions.
     */
    private void changeNextStatus(boolean enable) {
        if (enable) {
            mBinding.next.setEnabled(true);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
            mBinding.next.setTextColor(getResources().getColor(R.color._FFFFFF));
        } else {
            mBinding.next.setEnabled(false);
            mBinding.next.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.next.setTextColor(getResources().getColor(R.color._F2F2F2));
        }
    }
}
