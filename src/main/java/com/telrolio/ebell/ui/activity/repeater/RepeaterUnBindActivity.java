/*
 * Unbinds a repeater after the user verifies the bound phone number with an SMS code. The repeater
 * detail is read from the intent before the view is set up, and the masked phone is shown only
 * when there is one. Requesting a code disables the send button for a countdown. The verify button
 * is enabled only once the typed code has six or more characters. A successful unbind posts a
 * RepeaterUnBindEvent, opens the settings route and closes this screen. The countdown subscription
 * is kept in mDisposables and is cleared in onDestroy.
 */
package com.telrolio.ebell.ui.activity.repeater;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityRepeaterUnbindBinding;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.utils.AppUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.RepeaterUnBindViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RepeaterUnBindActivity extends BaseHardwareActivity<ActivityRepeaterUnbindBinding> {

    /**
     * Holds the countdown subscription so that onDestroy can stop it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private RepeaterApiViewModel mRepeaterApiViewModel;
    private RepeaterUnBindViewModel mViewModel;
    private RepeaterDetail mRepeaterDetail;

    @Override
    protected void init() {
        initArgument();
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mRepeaterDetail.getPhone())) {
            mBinding.phone.setText(AppUtils.maskPhoneNumber(mRepeaterDetail.getPhone()));
        }
        mBinding.code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six characters is the threshold. For example, "12345" keeps the verify button
                // disabled with the grey color pair, while "123456" enables it and switches to the
                // active background and text colors.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mBinding.verify.setEnabled(true);
                    mBinding.verify.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._F23530));
                    mBinding.verify.setTextColor(getResources().getColor(R.color._FFFFFF));
                } else {
                    mBinding.verify.setEnabled(false);
                    mBinding.verify.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
                    mBinding.verify.setTextColor(getResources().getColor(R.color._F2F2F2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initArgument() {
        mRepeaterDetail = getIntent().getParcelableExtra("repeaterDetail");
    }

    @Override
    protected void initViewModel() {
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
        mViewModel = getActivityScopeViewModel(RepeaterUnBindViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_repeater_unbind)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {

        public void exit() {
            finish();
        }

        public void getSmsCode() {
            // The request is made only when DebounceUtil allows the click; otherwise the tap is
            // ignored.
            if (DebounceUtil.isClickAllowed()) {
                mRepeaterApiViewModel.sendCode(mRepeaterDetail.getPhone(), new ApiRepository.ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d("api", data);
                        ToastUtils.showShort(getResources().getString(com.telrolio.zywl.account.R.string.user_verification_code_received));
                        // The send button stays disabled until the countdown's completion handler
                        // enables it again.
                        mBinding.sendCode.setEnabled(false);
                        startCountdown(60);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }

        /**
         * 解绑设备
         */
        public void unBindDevice() {
            // The code is read before the debounce check and is sent together with the stored
            // phone and repeater id.
            String code = mBinding.code.getText().toString();
            if (DebounceUtil.isClickAllowed()) {
                mRepeaterApiViewModel.unBindRepeater(code, mRepeaterDetail.getPhone(), mRepeaterDetail.getRepeaterId(), new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        // A false result does nothing: there is no toast and no navigation, and
                        // the screen stays open.
                        if (success) {
                            ToastUtils.showShort("解绑成功");
                            // The event carries the bind name and type from before the unbind.
                            // This activity's own mRepeaterDetail is not cleared, so the detail
                            // passed to the settings route still holds the old phone and binding.
                            EventBus.getDefault().post(new RepeaterUnBindEvent(
                                    mRepeaterDetail.getRepeaterId(),
                                    mRepeaterDetail.getBindName(),
                                    mRepeaterDetail.getBindType()
                            ));
                            ARouter.getInstance().build("/repeater/setting").withParcelable("repeaterDetail", mRepeaterDetail).navigation();
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Clearing the input fires the TextWatcher, which disables the verify
                        // button until a new code is typed.
                        mBinding.code.setText("");
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }
    }

    /**
     * Counts down on the main thread from seconds to zero. interval starts at once and emits 0, 1,
     * 2, and so on; take(seconds + 1) keeps that many values, and map turns each into the time
     * remaining. For 60 the label shows 60s, 59s, down to 0s over 61 ticks, and then completion
     * restores the button.
     */
    private void startCountdown(int seconds) {
        mDisposables.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(seconds + 1)
                        .map(aLong -> seconds - aLong)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                remainingSeconds -> {
                                    mBinding.sendCode.setText(String.valueOf(remainingSeconds) + "s");
                                    mBinding.sendCode.setTextColor(getResources().getColor(R.color._AAAAAA));
                                    mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FFFFFF));
                                    mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._AAAAAA));
                                },
                                throwable -> throwable.printStackTrace(),
                                () -> {
                                    // Completion restores the idle label and colors and enables
                                    // the button again.
                                    mBinding.sendCode.setText("发送验证码");
                                    mBinding.sendCode.setEnabled(true);
                                    mBinding.sendCode.setTextColor(getResources().getColor(R.color._FFFFFF));
                                    mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
                                    mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._333333));
                                }
                        )
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the countdown so that no later tick writes to the views of a destroyed
        // activity.
        mDisposables.clear();
    }

}
