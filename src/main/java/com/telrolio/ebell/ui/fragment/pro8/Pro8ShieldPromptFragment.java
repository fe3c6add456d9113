/*
 * Shows a non-cancellable, full-width dialog holding eight indicator views, one per serial index 0
 * to 7, each coloured from the device's transmitter data when a steal message for that serial
 * arrives. init reads the arguments, builds the view list and buttons, creates the timeout helper
 * over those views, shows the serial passed in, and then binds DataService. On connection it sends
 * a type-1 message whose replyTo is mClientMessenger; replies with what 8 carry MAVLink messages,
 * and a matching steal message routes its serial to showStealBySerial. The helper starts and stops
 * with onStart and onStop and dismisses the dialog once it reports every view hidden.
 * onDestroyView clears the shield status flag, sends type 2 and unbinds.
 */
package com.telrolio.ebell.ui.fragment.pro8;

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
import android.view.Window;
import android.view.WindowManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentProShieldPromptBinding;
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

public class Pro8ShieldPromptFragment extends BaseHardwareDialogFragment<FragmentProShieldPromptBinding> {

    private static final String TAG = "ProShieldPromptFragment";

    private DeviceDataViewModel mDeviceDataViewModel;

    private int deviceType;

    private String bleName;

    private int serial;

    private BitekeeperTimeoutHelper mTimeoutHelper;

    private List<RTextView> mViews;

    private List<ShieldPrompt> mShieldPrompts;

    private Messenger mServiceMessenger;

    /**
     * The handler runs on the main looper, so the view updates in showStealBySerial happen on the
     * UI thread. Only messages with system id 2, component 1 and message id 17 are cast to the
     * steal message type.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (msg.what == 8) {
                BleDevice bleDevice = (BleDevice) msg.obj;
                MAVLinkMessage collectMsg = (MAVLinkMessage) data.getSerializable("msg");
                if (collectMsg.systemId == 2 && collectMsg.componentId == 1 && collectMsg.messageId == 17) {
                    msg_bitekeeper_steal steal = (msg_bitekeeper_steal) collectMsg;
                    // The byte serial widens to an int and indexes mViews, so it must fall in 0 to
                    // 7.
                    byte serial = steal.serial;
                    showStealBySerial(serial);
                }
            }
        }
    });

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Wraps the bound binder, then sends type 1 carrying mClientMessenger as replyTo so
            // the service can answer.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Keys deviceType, serial and bleName are read back in initArgument, with defaults 8 and 0.
     */
    public static Pro8ShieldPromptFragment newInstance(int deviceType, String bleName,  int serial) {
        Pro8ShieldPromptFragment fragment = new Pro8ShieldPromptFragment();
        Bundle args = new Bundle();
        args.putInt("deviceType", deviceType);
        args.putInt("serial", serial);
        args.putString("bleName", bleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Transparent background, full width, wrap-content height; cancelling is disabled, so only
        // the buttons or the timeout helper close the dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        // Application scope shares device data and shield status across the whole app.
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_pro_shield_prompt);
    }

    @Override
    protected void init() {
        // initView must come before initObserver because the helper takes mViews and
        // showStealBySerial indexes into it; binding the service comes last.
        initArgument();
        initView();
        initObserver();
        initService();
    }

    private void initObserver() {
        // onStart and onStop null-check this helper before starting or stopping it.
        mTimeoutHelper = new BitekeeperTimeoutHelper(mViews);
        mTimeoutHelper.setOnAllViewsHiddenListener(new BitekeeperTimeoutHelper.OnAllViewsHiddenListener() {
            @Override
            public void onAllViewsHidden() {
                dismiss();
            }
        });
        // Shows the serial that opened the dialog right away, before any service message arrives.
        showStealBySerial(serial);
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(mContext, DataService.class);
        // BIND_AUTO_CREATE creates the service if needed; onDestroyView unbinds it.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Looks up the device detail by bleName and returns if it is absent. Otherwise it reports the
     * serial to the helper, colours the view at that index from the transmitter entry with the
     * same serial, and labels it serial + 1, so serial 0 shows 1.
     */
    private void  showStealBySerial(int serial){
        CampLightProDetail mLightData = mDeviceDataViewModel.mCampLightProHashMap.getValue().get(bleName);
        if (mLightData == null) {
            return;
        }
        HashMap<Integer, TransmitterStatus> txMap = mLightData.getBitekeeperProTxHashMap();
        mTimeoutHelper.onReceive(serial);
        showLightColor(mViews.get(serial), txMap.get(serial).getColor(), txMap.get(serial).getColor0Argb());
        mViews.get(serial).setText(FontFormatUtils.formatFont(serial + 1));
    }

    private void sendMsgToService(int type) {
        sendMsgToService(type, null);
    }

    /**
     * Before the service connects, the message is dropped; a RemoteException is rethrown
     * unchecked.
     */
    private void sendMsgToService(int type, Object msg) {
        Message message = Message.obtain();
        message.what = type;
        message.replyTo = mClientMessenger;
        if (msg != null) {
            message.obj = msg;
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
     * Colours 1 to 5 use CUBE_LIGHT_PREFIX[color - 1], so 3 uses index 2. Colour 6 parses argb
     * after a '#' prefix, and any other value leaves the background unchanged.
     */
    private void showLightColor(RTextView textView, int color, String argb) {
        switch (color) {
            case 1:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                break;
            case 2:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                break;
            case 3:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                break;
            case 4:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                break;
            case 5:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                break;
            case 6:
                textView.getHelper().setBackgroundColorNormal(Color.parseColor("#" + argb));
                break;
        }


    }

    private void initArgument() {
        bleName = getArguments().getString("bleName");
        deviceType = getArguments().getInt("deviceType", 8);
        serial = getArguments().getInt("serial", 0);
    }

    private void initView() {
        // The order of adds fixes the index, shieldOne at 0 through shieldEight at 7, matching the
        // serial.
        mViews = new LinkedList<>();
        mViews.add(mBinding.shieldOne);
        mViews.add(mBinding.shieldTwo);
        mViews.add(mBinding.shieldThree);
        mViews.add(mBinding.shieldFour);
        mViews.add(mBinding.shieldFive);
        mViews.add(mBinding.shieldSix);
        mViews.add(mBinding.shieldSeven);
        mViews.add(mBinding.shieldEight);
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm calls updateShieldTime for indexes 0 to 7 for this device, then closes.
                for (int i = 0; i < mViews.size(); i++) {
                    R4ShieldManager.getInstance().updateShieldTime(bleName, i);
                }
                dismiss();
            }
        });
        mBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit posts a QuitShieldEvent with the device type and name for EventBus
                // subscribers, then closes.
                EventBus.getDefault().post(new QuitShieldEvent(deviceType, bleName));
                dismiss();
            }
        });

        initLottie();
    }

    private void initLottie() {
        ShieldLottieImageHelper.bindShieldDeviceImage(mBinding.lottieDevice, bleName, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks this device's shield status false in the shared map.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName, false);
        Message message = Message.obtain();
        // Sends type 2 with the same replyTo, before unbinding.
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

    @Override
    public void onStart() {
        super.onStart();
        // Ties the timeout helper to the dialog being started.
        if (mTimeoutHelper != null) {
            mTimeoutHelper.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTimeoutHelper != null) {
            mTimeoutHelper.stop();
        }
    }
}
