/*
 * Runs the screen that confirms a phone number by SMS code before a repeater is added as a device.
 * The repeater id, phone and code arrive as intent extras, and `DataService` is bound so a message
 * can go to it once it connects. The send button requests an SMS and then locks itself for a
 * 60-second countdown. The verify button turns on once six or more characters are typed. A checked
 * code builds a `DeviceEntity`, adds it to the shared device list and the database, then announces
 * it and opens the home screen.
 */
package com.telrolio.ebell.ui.activity.repeater;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityRepeaterVerifyBinding;
import com.telrolio.ebell.event.RepeaterVerifyEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.utils.AppUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.RepeaterVerifyViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RepeaterVerifyActivity extends BaseHardwareActivity<ActivityRepeaterVerifyBinding> {


    private RepeaterApiViewModel mRepeaterApiViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private RepeaterVerifyViewModel mViewModel;
    private String repeaterId;
    private String phone;
    private String code;

    /**
     * Holds the countdown subscription so `onDestroy` can dispose it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * `initArgument` must come before `initView`, because `initView` masks the phone number read
     * from the extras.
     */
    @Override
    protected void init() {
        initArgument();
        initService();
        initView();
    }

    private void initView() {

        mBinding.code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "12345" keeps verify disabled and grey. Typing or pasting "123456" or
                // longer enables it and turns it blue.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mBinding.verify.setEnabled(true);
                    mBinding.verify.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._0496F2));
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

        // Shows only the masked form of the phone number, while the full number is kept for the
        // API calls.
        mBinding.phone.setText(AppUtils.maskPhoneNumber(phone));
    }

    /**
     * Any extra missing from the intent leaves its field null.
     */
    private void initArgument(){
        repeaterId = getIntent().getStringExtra("repeaterId");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    /**
     * `mAppConfigViewModel` is application-scoped, so its device list and `setAddDevice` value are
     * shared with other screens. The other two models live only as long as this activity.
     */
    @Override
    protected void initViewModel() {
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mViewModel = getActivityScopeViewModel(RepeaterVerifyViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The layout calls `ClickProxy` methods through the `click` binding variable.
        return new DataBindingConfig(R.layout.activity_repeater_verify)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        //返回
        public void quit() {
            finish();
        }

        public void getSmsCode() {
            // The request is skipped when `DebounceUtil` does not allow the click.
            if (DebounceUtil.isClickAllowed()) {
                mRepeaterApiViewModel.sendCode(phone, new ApiRepository.ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("api",result);
                        //提示验证码前往手机验证码获取
                        ToastUtils.showShort(getResources().getString(com.telrolio.zywl.account.R.string.user_verification_code_received));
                        //发送成功，修改键为不可点状态
                        mBinding.sendCode.setEnabled(false);
                        //开始定时任务
                        startCountdown(60);
                    }

                    @Override
                    public void onError(int code,String msg) {
                        // On failure the button stays enabled and no countdown starts, so the user
                        // can retry at once.
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }

        public void toVerifyCode() {
            // Reads the typed code before the debounce check.
            String smsCode = mBinding.code.getText().toString();
            if (DebounceUtil.isClickAllowed()) {
                mRepeaterApiViewModel.checkPhoneCode(smsCode, phone, new ApiRepository.ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //验证成功，保存设备后跳转到主页
                        DeviceEntity device = new DeviceEntity();
                        // Both `bluetoothName` and `address` take `repeaterId`. `remark` stores
                        // the `code` extra from the intent, not the SMS code just checked.
                        device.deviceType = Const.DEVICE_TYPE_REPEATER;
                        device.deviceName = "REPEATER";
                        device.bluetoothName = repeaterId;
                        device.address = repeaterId;
                        device.remark = code;
                        // Appends to the shared in-memory list before the database insert reports
                        // back.
                        mAppConfigViewModel.mDevices.getValue().add(device);
                        mViewModel.insertDevice(device, new DbRepository.DbDataCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.showShort("验证成功");
                                //发个通告给其他的界面要添加新设备
                                mAppConfigViewModel.setAddDevice(device);
                                // Notifies other screens, opens the home route, then finishes this
                                // screen so back does not return to verification.
                                EventBus.getDefault().post(new RepeaterVerifyEvent());
                                ARouter.getInstance().build("/home/index").navigation();
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Clearing the field also disables the verify button through the text
                        // watcher.
                        mBinding.code.setText("");
                        ToastUtils.showShort(msg);
                    }
                });
            }


        }
    }

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    /**
     * `replyTo` lets the service answer through `mClientMessenger`. Before the service connects,
     * `mServiceMessenger` is null and the message is dropped without error.
     */
    private void sendMsgToService(int what, Object message) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.replyTo = mClientMessenger;
        if (message != null) {
            msg.obj = message;
        }

        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            // A failed send is rethrown unchecked and is not retried.
            throw new RuntimeException(e);
        }
    }

    /**
     * Receives replies on the main thread. The handler only defers to the default handling.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    });

    private Messenger mServiceMessenger;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            // Sends message 1 as soon as the binding delivers the service's binder.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * `BIND_AUTO_CREATE` starts `DataService` if it is not already running. The binding lasts
     * until `onDestroy` unbinds it.
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The interval ticks at once and then every second. `take(totalDuration + 1)` keeps ticks 0 to
     * 60 when the total is 60. Mapping gives 60 down to 0, so the button shows "60s" through "0s"
     * over about a minute. It then completes and restores the send button.
     */
    private void startCountdown(int totalDuration) {
        mDisposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalDuration + 1)
                .map(aLong -> totalDuration - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            mBinding.sendCode.setText(String.valueOf(aLong) + "s");
                            mBinding.sendCode.setTextColor(getResources().getColor(R.color._AAAAAA));
                            mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FFFFFF));
                            mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._AAAAAA));

                        }
                        , Throwable::printStackTrace
                        , () -> {
                            // Restores the label and colours and re-enables sending, which
                            // `getSmsCode` disabled.
                            mBinding.sendCode.setText("发送验证码");
                            // 倒计时结束，重新启用发送按钮
                            mBinding.sendCode.setEnabled(true);
                            mBinding.sendCode.setTextColor(getResources().getColor(R.color._FFFFFF));
                            mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
                            mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._333333));
                        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the countdown so no tick touches the binding after the activity is gone.
        mDisposables.clear();
        // Releases the binding made in `initService`.
        unbindService(mServiceConnection);
    }
}
