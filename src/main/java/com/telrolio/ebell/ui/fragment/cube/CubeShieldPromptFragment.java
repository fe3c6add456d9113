/*
 * A non-cancelable dialog that shows eight shield indicators for one device and updates them from
 * messages relayed by DataService. init runs in a fixed order: it reads the arguments, builds
 * mViews, creates the timeout helper over those views and shows the first serial, then binds the
 * service. Once connected, the fragment sends what 1 with its own Messenger as replyTo. Incoming
 * what 8 messages that match the checked ids recolor the view for their serial and report it to
 * BitekeeperTimeoutHelper, which dismisses the dialog when it reports all views hidden. Teardown
 * marks the device's shield status false in DeviceDataViewModel, sends what 2 and unbinds.
 */
package com.telrolio.ebell.ui.fragment.cube;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCubeShieldPromptBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.ShieldPrompt;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.QuitShieldEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BitekeeperTimeoutHelper;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.utils.FontFormatUtils;
import com.telrolio.ebell.utils.ShieldLottieImageHelper;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.ruffian.library.widget.RTextView;
import com.soldevex.protocol.common.light.msg_bitekeeper_steal;
import com.soldevex.protocol.messages.MAVLinkMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CubeShieldPromptFragment extends BaseHardwareDialogFragment<FragmentCubeShieldPromptBinding> {


    private static final String TAG = "ProShieldPromptFragment";
    private String bleName;
    private int deviceType;
    /**
     * Zero-based index of the indicator to show first; it is both a position in mViews and a key
     * in the transmitter map.
     */
    private int serial;

    /**
     * Eight indicators in the order added in initView, so index 0 is shieldOne.
     */
    private List<RTextView> mViews;
    private List<ShieldPrompt> mShieldPrompts;
    private DeviceDataViewModel mDeviceDataViewModel;
    private BitekeeperTimeoutHelper mTimeoutHelper;

    //数据传递
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 8:  //接收
                    BleDevice bleDevices = (BleDevice) msg.obj;
                    // Messages with other ids are ignored, and the BleDevice in obj is read but
                    // not used further.
                    MAVLinkMessage message = (MAVLinkMessage) bundle.getSerializable("msg");
                    // Bitekeeper steal message from the transmitter
                    if (message.systemId == 2 &&
                            message.componentId == 1 &&
                            message.messageId == 17) {
                        msg_bitekeeper_steal msgBitekeeperSteal = (msg_bitekeeper_steal) message;
                        int serial = msgBitekeeperSteal.serial;
                        showStealBySerial(serial);
                    }
                    break;
            }
        }
    });

    /**
     * Does nothing while the view model holds no detail for this bleName. The helper is told about
     * the serial first, then the view gets its color and a label one higher than the index, so
     * serial 0 shows 1.
     */
    private void showStealBySerial(int serial) {
        CampLightProDetail campLightProBean = mDeviceDataViewModel.mCampLightProHashMap.getValue().get(bleName);
        if (campLightProBean == null) {
            return;
        }
        HashMap<Integer, TransmitterStatus> transmitHashMap = campLightProBean.getCubeTxHashMap();
        mTimeoutHelper.onReceive(serial);

        showLightColor(mViews.get(serial), transmitHashMap.get(serial).getColor(), transmitHashMap.get(serial).getColor0Argb());
        mViews.get(serial).setText(FontFormatUtils.formatFont(serial + 1));
    }

    private Messenger mServiceMessenger;
    /**
     * mServiceMessenger stays null until the connection is made, so messages sent before then are
     * dropped by sendMsgToService.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * deviceType is carried through to the QuitShieldEvent; serial picks the indicator shown when
     * the dialog opens.
     */
    public static CubeShieldPromptFragment newInstance(int deviceType, String bleName, int serial) {
        CubeShieldPromptFragment dialogFragment = new CubeShieldPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        bundle.putInt("serial", serial);
        bundle.putString("bleName", bleName);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    /**
     * Back presses and touches outside cannot close the dialog; only the two buttons and the
     * timeout helper dismiss it.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wl);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_cube_shield_prompt);
    }


    @Override
    protected void init() {
        initArgument();
        initView();
        initObserver();
        initService();
    }

    /**
     * The helper is given mViews, so this must run after initView; showing the initial serial here
     * means one indicator is visible before any service message arrives.
     */
    private void initObserver() {
        mTimeoutHelper = new BitekeeperTimeoutHelper(mViews);
        mTimeoutHelper.setOnAllViewsHiddenListener(new BitekeeperTimeoutHelper.OnAllViewsHiddenListener() {
            @Override
            public void onAllViewsHidden() {
                dismiss();
            }
        });
        showStealBySerial(serial);
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not already running; the fragment only starts
     * messaging from onServiceConnected.
     */
    private void initService() {
        //绑定服务
        Intent serviceintent = new Intent();
        serviceintent.setClass(mContext, DataService.class);
        mContext.bindService(serviceintent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    //发送message
    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    //发送message
    private void sendMsgToService(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.replyTo = mClientMessenger;
        if (null != obj) {
            message.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Colors 1 to 5 map to entries 0 to 4 of Const.CUBE_LIGHT_PREFIX, so color 3 uses entry 2. Any
     * value outside 1 to 6 leaves the current background as it is.
     */
    private void showLightColor(RTextView view, int color, String colorArgb) {
        switch (color) {
            case 1:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                break;
            case 2:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                break;
            case 3:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                break;
            case 4:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                break;
            case 5:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                break;
            case 6:
                // Custom color given as a hex string
                view.getHelper().setBackgroundColorNormal(Color.parseColor("#" + colorArgb));
                break;

        }
    }

    /**
     * If an argument is missing, deviceType defaults to 8 and serial to 0.
     */
    private void initArgument() {
        bleName = getArguments().getString("bleName");
        deviceType = getArguments().getInt("deviceType", 8);
        serial = getArguments().getInt("serial", 0);
    }

    private void initView() {
        mViews = new LinkedList<>();
        mViews.add(mBinding.shieldOne);
        mViews.add(mBinding.shieldTwo);
        mViews.add(mBinding.shieldThree);
        mViews.add(mBinding.shieldFour);
        mViews.add(mBinding.shieldFive);
        mViews.add(mBinding.shieldSix);
        mViews.add(mBinding.shieldSeven);
        mViews.add(mBinding.shieldEight);

        // Confirm refreshes the shield time for each of the indices 0 to 7 before closing.
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mViews.size(); i++) {
                    R4ShieldManager.getInstance().updateShieldTime(bleName, i);
                }
                dismiss();
            }
        });
        // Quit hands the decision to whoever subscribes to QuitShieldEvent on EventBus, passing
        // the device type and name.
        mBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new QuitShieldEvent(deviceType, bleName));
                dismiss();
            }
        });
        initLottie();
    }

    private void initLottie() {
        ShieldLottieImageHelper.bindShieldDeviceImage(mBinding.lottieDevice, bleName,2);
    }
    /**
     * Whichever button closed the dialog, this clears the device's entry in mShieldStatus. what 2
     * is sent to the service before the connection is released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName, false);
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        mContext.unbindService(mServiceConnection);
    }

    /**
     * The helper is null until initObserver has run; its timing is limited to the time the dialog
     * is started and is paused in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mTimeoutHelper!=null){
            mTimeoutHelper.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTimeoutHelper!=null){
            mTimeoutHelper.stop();
        }
    }

}
