/*
 * Lets the user link a repeater to one stored Bluetooth device and, when needed, bind or change
 * the alarm phone, then sends that setup to the server. init reads the intent extras, picks which
 * phone sections to show, and loads stored devices into a single-choice list. Every code entry,
 * text edit and list click calls checkCompleteStatus, which enables the complete button only when
 * completeVerify passes for the current configType. Confirming the terms dialog builds a
 * RepeaterConfig from the selection, phone and MQTT credentials, sends it, updates device state
 * and events, and closes the screen. Each SMS code request starts a 60-second countdown held in a
 * CompositeDisposable that is cleared on destroy.
 */
package com.telrolio.ebell.ui.activity.repeater;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityRepeaterConfigBinding;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.BindDeviceDetail;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;
import com.telrolio.ebell.event.RepeaterConfigEvent;
import com.telrolio.ebell.event.repeater.RepeaterChangeBindEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.repeater.BindDeviceAdapter;
import com.telrolio.ebell.ui.widget.VerificationCodeView;
import com.telrolio.ebell.utils.AppUtils;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.RepeaterConfigViewModel;
import com.telrolio.widget.dialog.DialogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Handles device-list clicks itself through OnItemClickListener, so single-choice selection logic
 * lives in onItemClick.
 */
public class RepeaterConfigActivity extends BaseHardwareActivity<ActivityRepeaterConfigBinding> implements OnItemClickListener {

    /**
     * configType values: 1 when the repeater already has a phone and only the device is chosen, 2
     * when no phone is bound yet so a new phone and SMS code are needed, 3 when replacing the
     * phone, which also needs the middle digits of the current number confirmed.
     */
    private static final int CONFIG_ONLY_DEVICE = 1;
    private static final int CONFIG_PHONE_DEVICE = 2;
    private static final int CONFIG_NEW_PHONE = 3;

    private RepeaterDetail mRepeaterDetail;
    private RepeaterConfigViewModel mViewModel;
    private List<BindDeviceDetail> mBindDeviceDetails;
    private BindDeviceAdapter mAdapter;
    /**
     * Device whose address and Bluetooth name go into the submitted config; set by preselection in
     * initData and by every list click.
     */
    private BindDeviceDetail mSelectBindDevice;
    /**
     * True while the SMS countdown ticks; PhoneNumberTextWatcher reads it so typing does not
     * restyle sendCode mid-countdown.
     */
    private boolean isCountdown;
    private RepeaterApiViewModel mRepeaterApiViewModel;
    private boolean isSetting;
    /**
     * Middle digits typed into the verification view; stays null until its onComplete first fires.
     */
    private String verifyPhone;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private int configType = CONFIG_ONLY_DEVICE;

    @Override
    protected void init() {
        // Order matters: initArgument must set mRepeaterDetail before initView and initData read
        // it, and initData's callback uses mAdapter, which initRecycler creates inside initView.
        initArgument();
        initView();
        initData();
    }

    private void initView() {
        // No stored phone shows the bind-phone input and hides the masked number. initView runs
        // after initArgument, so the unbind visibility set here replaces the one chosen there from
        // isSetting.
        if (TextUtils.isEmpty(mRepeaterDetail.getPhone())) {
            mBinding.bindPhoneLayout.setVisibility(View.VISIBLE);
            mBinding.phoneDetailLayout.setVisibility(View.GONE);
            mBinding.unbind.setVisibility(View.GONE);
        } else {
            mBinding.bindPhoneLayout.setVisibility(View.GONE);
            mBinding.phoneDetailLayout.setVisibility(View.VISIBLE);
            mBinding.phone.setText(AppUtils.maskPhoneNumber(mRepeaterDetail.getPhone()));
            mBinding.unbind.setVisibility(View.VISIBLE);

        }
        mBinding.verifyPhoneMiddle.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Only a full code updates verifyPhone; onTextChange ignores partial input, so
                // deleting a digit does not clear the last full value.
                verifyPhone = content;
                checkCompleteStatus();
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
        // Rechecks on every edit because completeVerify needs the SMS code to be at least six
        // characters.
        mBinding.smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCompleteStatus();
            }
        });
        // This watcher formats the new phone with spaces and drives the sendCode button state.
        mBinding.newPhone.addTextChangedListener(new PhoneNumberTextWatcher());
        initRecycler();
    }


    private void initRecycler() {
        mAdapter = new BindDeviceAdapter(R.layout.item_bind_device);
        mBinding.recycler.setAdapter(mAdapter);
        // Shown when initData finds no candidate devices.
        mAdapter.setEmptyView(R.layout.layout_repeater_bind_no_devices);
        mAdapter.setOnItemClickListener(this);

    }

    private void initArgument() {
        // The caller must pass a repeaterDetail extra; nearly every later method dereferences it
        // without a null check.
        mRepeaterDetail = getIntent().getParcelableExtra("repeaterDetail");
        isSetting = getIntent().getBooleanExtra("isSetting", false);
        // An empty stored phone means the user must bind one, so CONFIG_PHONE_DEVICE; otherwise
        // only the device is configured.
        if (TextUtils.isEmpty(mRepeaterDetail.getPhone())) {
            configType = CONFIG_PHONE_DEVICE;
        } else {
            configType = CONFIG_ONLY_DEVICE;
        }
        if (isSetting) {
            mBinding.unbind.setVisibility(View.VISIBLE);
        } else {
            mBinding.unbind.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViewModel() {
        // Both view models are activity-scoped, so they share this activity's lifetime.
        mViewModel = getActivityScopeViewModel(RepeaterConfigViewModel.class);
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the click variable, so button handlers in the XML
        // call its methods.
        return new DataBindingConfig(R.layout.activity_repeater_config)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Click handlers called from the layout; all but clearPhone are gated by
     * DebounceUtil.isClickAllowed so rapid repeat taps are dropped.
     */
    public class ClickProxy {
        public void changePhone() {
            if (DebounceUtil.isClickAllowed()) {
                mBinding.phoneDetailLayout.setVisibility(View.GONE);
                mBinding.verifyPhoneLayout.setVisibility(View.VISIBLE);
                mBinding.bindPhoneLayout.setVisibility(View.VISIBLE);
                String phone = mRepeaterDetail.getPhone();
                // Shows the first three and last four characters of the current phone, and the
                // user types the middle four. For example, "12345678901" shows "123" and "8901",
                // and "4567" must be entered. substring(7, 11) needs a phone of at least 11
                // characters.
                mBinding.verifyPhoneStart.setText(phone.substring(0, 3));
                mBinding.verifyPhoneEnd.setText(phone.substring(7, 11));
                // Switching to CONFIG_NEW_PHONE before the recheck makes the middle-digit rule
                // apply at once, so complete disables until the digits match.
                configType = CONFIG_NEW_PHONE;
                checkCompleteStatus();
            }
        }

        public void getSmsCode() {
            if (DebounceUtil.isClickAllowed()) {
                // Removes the display spaces, so "123 4567 8901" becomes "12345678901" before the
                // empty and RegexUtils mobile checks.
                String phone = mBinding.newPhone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入有效的手机号");
                    return;
                }
                mRepeaterApiViewModel.sendCode(phone, new ApiRepository.ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("api", result);
                        ToastUtils.showShort(getResources().getString(com.telrolio.zywl.account.R.string.user_verification_code_received));
                        // Disables sending and starts a 60-second countdown. While isCountdown is
                        // set, the phone watcher will not re-enable the button.
                        mBinding.sendCode.setEnabled(false);
                        startCountdown(60);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }
        }

        public void completeConfig() {
            if (DebounceUtil.isClickAllowed()) {
                // A device must be selected before the terms dialog opens; phone and code rules
                // are enforced earlier through the complete button state.
                if (mSelectBindDevice == null) {
                    ToastUtils.showShort("请选择设备");
                    return;
                }
                DialogLayer dialogLayer = new DialogLayer(RepeaterConfigActivity.this);
                // Bottom sheet with the terms. Only the positive button submits; close, negative,
                // back and outside taps just dismiss it.
                dialogLayer.gravity(Gravity.BOTTOM)
                        .contentView(R.layout.layout_repeater_config_tip)
                        .cancelableOnTouchOutside(true)
                        .cancelableOnClickKeyBack(true)
                        .backgroundColorInt(Color.parseColor("#99000000"))
                        .bindData(new Layer.DataBinder() {
                            @Override
                            public void bindData(Layer layer) {
                                TextView richTextView = layer.getView(R.id.repeater_tip);
                                String serverTip = "<b>相关费用将由运营商收取, 请在使用过程中注意资费情况</b>";
                                String contentTrim = "请您知晓并同意以下事项：<br/>" +
                                        "1.您提供的信息将被上传至我们的服务器，我们保证不会透露您的私人信息。<br/>" +
                                        "2.我们会严格遵守相关法律法规，仅在合法的业务行为中使用这些信息。<br/>" +
                                        "3.同时，您同意在使用我们的服务时将遵守当地和国家的法律法规，不得进行任何违法行为。如发生违法行为，您将独自承担责任。感谢您的理解与支持！<br/>" +
                                        "4.我们仅提供短信、电话报警服务，" + serverTip + "。<br/>" +
                                        "5.点击“同意”表示您已知悉并同意上述事项。";
                                // Html.fromHtml turns the br tags into line breaks and the b
                                // fragment into bold text.
                                richTextView.setText(Html.fromHtml(contentTrim, Html.FROM_HTML_MODE_LEGACY));
                            }
                        })
                        .onClick(new Layer.OnClickListener() {
                            @Override
                            public void onClick(final Layer layer, View v) {
                                if (DebounceUtil.isClickAllowed()) {
                                    RepeaterConfig config = new RepeaterConfig();
                                    RepeaterConfig.BluetoothConfig bluetoothConfig = new RepeaterConfig.BluetoothConfig();
                                    // The selected device's MAC address and Bluetooth name form
                                    // the Bluetooth part of the config.
                                    bluetoothConfig.setBluetoothMac(mSelectBindDevice.getAddress());
                                    bluetoothConfig.setBluetoothName(mSelectBindDevice.getBluetoothName());
                                    config.setBluetoothConfig(bluetoothConfig);
                                    // CONFIG_ONLY_DEVICE reuses the stored phone; the other two
                                    // types send the newly typed phone with its formatting spaces
                                    // removed.
                                    if (configType == CONFIG_ONLY_DEVICE) {
                                        config.setCallTel(mRepeaterDetail.getPhone());
                                    } else if (configType == CONFIG_PHONE_DEVICE || configType == CONFIG_NEW_PHONE) {
                                        config.setCallTel(mBinding.newPhone.getText().toString().replace(" ", ""));
                                    }
                                    // The code is sent only when typed, so the device-only flow
                                    // can submit without one.
                                    if (!TextUtils.isEmpty(mBinding.smsCode.getText())) {
                                        config.setCode(mBinding.smsCode.getText().toString());
                                    }
                                    config.setUsername(MqttManager.getInstance().getUsername());
                                    // With no MQTT password cached, the submit is abandoned after
                                    // a failure toast, and credentials are fetched into
                                    // MqttManager so the next tap can succeed. The early return
                                    // also skips layer.dismiss, so the dialog stays open for the
                                    // retry.
                                    if (TextUtils.isEmpty(MqttManager.getInstance().getPassword())) {
                                        ToastUtils.showShort("绑定失败 请重试");
                                        // Fetch MQTT credentials so that the next attempt can succeed
                                        mRepeaterApiViewModel.getMqttAuth(mRepeaterDetail.getCode(), new ApiRepository.ApiCallback<MqttConfig>() {
                                            @Override
                                            public void onSuccess(MqttConfig mqttConfig) {
                                                if (mqttConfig != null) {
                                                    MqttManager.getInstance().setUserName(mqttConfig.getMqttUsername());
                                                    MqttManager.getInstance().setPassword(mqttConfig.getMqttPasswd());
                                                    MqttManager.getInstance().setServerUrl("tcp://mqtt.broker.example:1883");
                                                    // Client id is the fixed prefix followed by the
                                                    // fetched MQTT username.
                                                    MqttManager.getInstance().setClientId("GID_android@@@" + mqttConfig.getMqttUsername());
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String errorMsg) {
                                                ToastUtils.showShort(errorMsg);
                                            }
                                        });
                                        return;
                                    }
                                    // The MQTT password is sent as its MD5 hash from CrcUtils.md5,
                                    // not in plain form.
                                    config.setPassword(CrcUtils.md5(MqttManager.getInstance().getPassword()));
                                    config.setRepeaterId(mRepeaterDetail.getRepeaterId());
                                    mRepeaterApiViewModel.setRepeaterInfo(config, new ApiRepository.ApiCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            Log.d("api", "completeConfig-->" + aBoolean);
                                            // The device previously bound to this repeater, found
                                            // by the repeater's bindName, is switched to
                                            // connectType 1 and a RepeaterChangeBindEvent
                                            // announces the change.
                                            DeviceInfo info = DeviceStatusManager.getInstance().getDeviceInfo(mRepeaterDetail.getBindName());
                                            if (info != null) {
                                                info.setConnectType(1);
                                                DeviceStatusManager.getInstance().updateDeviceInfo(info.getDeviceName(), info);
                                                EventBus.getDefault().post(new RepeaterChangeBindEvent(info.getBindRepeaterId(), info.getDeviceName(), info.getDeviceType()));
                                            }
                                            // The newly bound device gets connectType 2. Its
                                            // BluetoothManager connect flag is set to false before
                                            // disconnect is called, so the disconnect is recorded
                                            // as expected.
                                            DeviceInfo bindDeviceDetail = DeviceStatusManager.getInstance().getDeviceInfo(mSelectBindDevice.getBluetoothName());
                                            if (bindDeviceDetail != null) {
                                                bindDeviceDetail.setConnectType(2);
                                                BluetoothManager.getInstance().getDeviceConnect().put(mSelectBindDevice.getBluetoothName(), false);
                                                DeviceStatusManager.getInstance().updateDeviceInfo(mSelectBindDevice.getBluetoothName(), bindDeviceDetail);
                                                BluetoothManager.getInstance().disConnect(mSelectBindDevice.getBluetoothName());
                                            }
                                            // Stores the bound flag for the selected device
                                            // locally; the callback's result is ignored and does
                                            // not delay the finish below.
                                            mViewModel.updateDeviceBoundByName(mSelectBindDevice.getBluetoothName(), true, new DbRepository.DbDataCallBack<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean data) {

                                                }
                                            });

                                            // Listeners hear RepeaterConfigEvent before this
                                            // screen finishes.
                                            EventBus.getDefault().post(new RepeaterConfigEvent());
                                            ToastUtils.showShort("配置成功");
                                            finish();

                                        }

                                        @Override
                                        public void onError(int code, String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                            // Clearing the code also fires the smsCode watcher,
                                            // which disables complete until a new code is typed.
                                            mBinding.smsCode.setText("");
                                        }
                                    });
                                    // Dismiss runs right after the request is issued, not when it
                                    // answers, so the toast and finish arrive after the dialog is
                                    // gone.
                                    layer.dismiss();
                                }
                            }
                        }, R.id.positive)
                        .onClickToDismiss(new int[]{R.id.close, R.id.negative})
                        .show();
            }
        }

        public void unbindDevice() {
            if (DebounceUtil.isClickAllowed()) {
                // Hands the same repeater detail to the unbind screen through its ARouter path.
                ARouter.getInstance().build("/repeater/unbind")
                        .withParcelable("repeaterDetail", mRepeaterDetail).navigation();
            }
        }

        public void clearPhone() {
            // Clearing the phone makes completeVerify fail its 13-character rule in the phone
            // flows, so complete disables.
            mBinding.newPhone.setText("");
            checkCompleteStatus();
        }

        public void exit() {
            if (DebounceUtil.isClickAllowed()) {
                // Asks before leaving because typed input is not saved; only the confirm action
                // finishes the activity.
                DialogManager.getInstance().showTipDialog(RepeaterConfigActivity.this,
                        "确定离开？",
                        "已填写的内容将不会保存",
                        "离开",
                        "取消",
                        new DialogManager.Listener() {
                            @Override
                            public void onClickListener() {
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter holds BindDeviceDetail items, so the unchecked casts match its data.
        List<BindDeviceDetail> data = (List<BindDeviceDetail>) adapter.getData();
        BindDeviceDetail item = (BindDeviceDetail) adapter.getItem(position);
        // Toggle the clicked device and uncheck all others
        for (BindDeviceDetail d : data) {
            if (d.getBluetoothName().equals(item.getBluetoothName())) {
                if (d.isChecked()) {
                    d.setChecked(false);
                } else {
                    d.setChecked(true);
                }
            } else {
                d.setChecked(false);
            }
        }
        // The field takes the clicked item even when its check was just cleared; completeVerify
        // reads the checked flags, not this field.
        mSelectBindDevice = item;
        // A full refresh is used because up to two rows change state in one click.
        mAdapter.notifyDataSetChanged();
        checkCompleteStatus();
    }


    private void initData() {
        // A fresh list is built on each load, so it holds only entries from this query.
        mBindDeviceDetails = new ArrayList<>();

        mViewModel.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> data) {
                if (data != null && !data.isEmpty()) {
                    for (DeviceEntity entity : data) {
                        // Candidates are devices whose status is not 1 and whose type is one of
                        // the three listed device types.
                        if (entity.status != 1 && (entity.deviceType == Const.DEVICE_TYPE_BITEKEEPER || entity.deviceType == Const.DEVICE_TYPE_CUBE || entity.deviceType == Const.DEVICE_TYPE_BITEKEEPER_8)) {
                            BindDeviceDetail detail = new BindDeviceDetail();
                            detail.setBluetoothName(entity.bluetoothName);
                            detail.setDeviceName(entity.deviceName);
                            detail.setDeviceType(entity.deviceType);
                            // Serial 1, 2 or 3 per device type feeds the BindDeviceDetail ordering
                            // used by the sort below.
                            if (entity.deviceType == Const.DEVICE_TYPE_BITEKEEPER) {
                                detail.setSerial(1);
                            } else if (entity.deviceType == Const.DEVICE_TYPE_BITEKEEPER_8) {
                                detail.setSerial(2);
                            } else if (entity.deviceType == Const.DEVICE_TYPE_CUBE) {
                                detail.setSerial(3);
                            }
                            detail.setAddress(entity.address);
                            // The device already bound to this repeater, matched by Bluetooth
                            // name, starts checked and selected.
                            if (entity.bluetoothName.equals(mRepeaterDetail.getBindName())) {
                                mSelectBindDevice = detail;
                                detail.setChecked(true);
                            } else {
                                detail.setChecked(false);

                            }
                            mBindDeviceDetails.add(detail);

                        }
                    }
                }
                // A single candidate device is preselected
                if (mBindDeviceDetails != null && mBindDeviceDetails.size() == 1) {
                    BindDeviceDetail bindDeviceDetail = mBindDeviceDetails.get(0);
                    bindDeviceDetail.setChecked(true);
                    mSelectBindDevice = bindDeviceDetail;
                }
                // A BindDeviceDetail instance is passed as the Comparator, so its compare decides
                // the order.
                Collections.sort(mBindDeviceDetails, new BindDeviceDetail());
                // The list is set before the recheck, because completeVerify reads the adapter
                // data for a checked item.
                mAdapter.setNewInstance(mBindDeviceDetails);
                checkCompleteStatus();
            }
        });
    }

    private class PhoneNumberTextWatcher implements TextWatcher {
        /**
         * Guards against re-entry, since setText inside afterTextChanged fires this watcher again.
         */
        private boolean isFormatting;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows whenever there is any text.
            if (s.length() > 0) {
                mBinding.clearPhone.setVisibility(View.VISIBLE);
            } else {
                mBinding.clearPhone.setVisibility(View.GONE);
            }
            // During the countdown, sendCode keeps its countdown style and disabled state whatever
            // is typed.
            if (isCountdown) {
                return;
            }

            // 13 characters: 11 digits plus two separating spaces
            if (s.length() == 13) {
                mBinding.sendCode.setEnabled(true);
                mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
                mBinding.sendCode.setTextColor(getResources().getColor(R.color._FFFFFF));
            } else {
                // Any length other than 13 disables sending, including partial and over-long
                // input.
                mBinding.sendCode.setEnabled(false);
                mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
                mBinding.sendCode.setTextColor(getResources().getColor(R.color._F2F2F2));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The recheck runs before the re-entry guard, so the nested pass from setText also
            // updates the complete button.
            checkCompleteStatus();
            if (isFormatting) {
                return;
            }
            isFormatting = true;
            // Spaces are removed and re-added so the result is the same wherever the user typed or
            // deleted.
            String text = s.toString().replace(" ", "");

            // Format as "xxx xxxx xxxx"
            if (text.length() >= 3) {
                StringBuilder formattedText = new StringBuilder(text);

                // The first space goes after the third digit, so "1234" becomes "123 4".
                if (text.length() > 3) {
                    formattedText.insert(3, ' ');
                }

                // Index 8 counts the space already inserted. For example, "123456789" becomes "123
                // 456789" and then "123 4567 89", and eleven digits give the 13-character "123
                // 4567 8901".
                if (text.length() > 8) {
                    formattedText.insert(8, ' ');
                }

                // setText re-enters this method, which returns early on the flag. Moving the
                // cursor to the end keeps typing appending after the reformat.
                mBinding.newPhone.setText(formattedText.toString());
                mBinding.newPhone.setSelection(formattedText.length());
            }

            // Reset so the next user edit is formatted.
            isFormatting = false;
        }
    }

    private void startCountdown(int countTime) {
        // interval starts at once, take(countTime + 1) gives 61 ticks for 60, and map turns tick i
        // into countTime - i. The button shows "60s" down to "0s", then completion restores it;
        // observeOn moves the UI updates to the main thread.
        mDisposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countTime + 1)
                .map(i -> countTime - i)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        i -> {
                            // Set on the first tick, which arrives immediately, so the phone
                            // watcher stops touching sendCode at once.
                            isCountdown = true;
                            mBinding.sendCode.setText(String.valueOf(i) + "s");
                            mBinding.sendCode.setTextColor(getResources().getColor(R.color._AAAAAA));
                            mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FFFFFF));
                            mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._AAAAAA));
                        },
                        Throwable::printStackTrace,
                        () -> {
                            // On completion, sendCode is re-enabled and restyled regardless of the
                            // current phone length, until the next edit restyles it.
                            isCountdown = false;
                            mBinding.sendCode.setText("发送验证码");
                            mBinding.sendCode.setEnabled(true);
                            mBinding.sendCode.setTextColor(getResources().getColor(R.color._FFFFFF));
                            mBinding.sendCode.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._333333));
                            mBinding.sendCode.getHelper().setBorderColorNormal(getResources().getColor(R.color._333333));
                        }
                ));
    }

    /**
     * Called from every input listener and list change so the complete button's enabled state and
     * colours follow completeVerify.
     */
    public void checkCompleteStatus() {
        if (completeVerify()) {
            mBinding.complete.setEnabled(true);
            mBinding.complete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._0496F2));
            mBinding.complete.setTextColor(getResources().getColor(R.color._FFFFFF));
        } else {
            mBinding.complete.setEnabled(false);
            mBinding.complete.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.complete.setTextColor(getResources().getColor(R.color._F2F2F2));

        }
    }

    /**
     * Returns true only when every rule for the current configType holds and at least one listed
     * device is checked.
     */
    private boolean completeVerify() {
        String phone = mRepeaterDetail.getPhone();
        // When changing the phone, the entered middle digits must match the current number
        if (configType == CONFIG_NEW_PHONE) {
            // Rebuilds the full number from the shown prefix, the typed middle and the shown
            // suffix, then compares it with the stored phone. A null verifyPhone joins as "null",
            // so the check fails until digits are entered.
            if (!phone.equals(mBinding.verifyPhoneStart.getText().toString() + verifyPhone + mBinding.verifyPhoneEnd.getText().toString())) {
                return false;
            }
        }
        if (configType == CONFIG_NEW_PHONE || configType == CONFIG_PHONE_DEVICE) {
            // Phone flows need the formatted 13-character phone (11 digits plus two spaces) and an
            // SMS code of at least six characters.
            if (TextUtils.isEmpty(mBinding.newPhone.getText()) || mBinding.newPhone.getText().length() != 13 || TextUtils.isEmpty(mBinding.smsCode.getText()) || mBinding.smsCode.getText().length() < 6) {
                return false;
            }
        }
        // An empty device list can never pass; otherwise any checked row satisfies the device
        // rule.
        List<BindDeviceDetail> data = mAdapter.getData();
        if (data.isEmpty()) {
            return false;
        }
        for (BindDeviceDetail detail : data) {
            if (detail.isChecked()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes a running countdown, so no further ticks update the binding after
        // destroy.
        mDisposables.clear();
    }
}
