/*
 * Shows a non-cancellable, full-width dialog with eight shield tiles for one BLE device, and
 * colors the tile of each transmitter serial that reports a theft alert, using the cached detail
 * in DeviceDataViewModel. init reads the arguments, builds the tile list, creates the timeout
 * helper, shows the serial it was given, and then binds DataService. Once connected, the dialog
 * sends code 1 with its own Messenger as replyTo, so the service can push code-8 messages back;
 * matching messages light further tiles. The dialog closes on confirm, on quit, or when the
 * helper's all-hidden callback fires. Teardown clears the shield flag, sends code 2 and unbinds.
 */
package com.telrolio.ebell.ui.fragment.alarm;

import android.content.ComponentName;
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

public class ProShieldPromptFragment extends BaseHardwareDialogFragment<FragmentProShieldPromptBinding> {

    private static final String TAG = "ProShieldPromptFragment";
    /**
     * Each list index is a transmitter serial: serial 0 maps to shieldOne and serial 7 to
     * shieldEight, so a serial outside 0..7 has no tile.
     */
    private List<RTextView> mViews;
    private List<ShieldPrompt> mShieldPrompts;
    private String bleName;
    /**
     * Defaults to 8 when absent and is only passed on inside QuitShieldEvent.
     */
    private int deviceType;
    /**
     * The serial that opened the dialog, shown once during init before any service message
     * arrives.
     */
    private int serial;

    /**
     * The handler runs on the main looper, so tile updates from service replies happen on the UI
     * thread; replies reach it because every outgoing message sets replyTo to this Messenger.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 8: //Receive data. The results are parsed according to the data ID
                    BleDevice device = (BleDevice) msg.obj;
                    MAVLinkMessage message = (MAVLinkMessage) bundle.getSerializable("msg");
                    // Only message ID 17 from system 2, component 1 is handled and cast to the
                    // steal message; every other message is ignored.
                    if(message.systemId == 2
                            && message.componentId == 1
                            && message.messageId == 17){
                        msg_bitekeeper_steal msg_bitekeeper_steal = (msg_bitekeeper_steal) message;
                        byte serial = msg_bitekeeper_steal.serial;
                        showStealBySerial(serial);
                    }

                    break;
            }
        }
    });
    private Messenger mServiceMessenger;
    private DeviceDataViewModel mDeviceDataViewModel;
    private BitekeeperTimeoutHelper mTimeoutHelper;

    /**
     * Values travel in the arguments Bundle rather than fields, so they are read again through
     * initArgument whenever init runs.
     */
    public static ProShieldPromptFragment newInstance(int deviceType, String bleName, int serial){
        ProShieldPromptFragment fragment = new ProShieldPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType",deviceType);
        bundle.putInt("serial",serial);
        bundle.putString("bleName",bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Transparent background, full width and content height; with cancel and outside-touch
        // dismissal disabled, only confirm, quit or the timeout callback close the dialog.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().
                setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_pro_shield_prompt);
    }

    @Override
    protected void init() {


        // Order matters: initView must fill mViews before initObserver gives the list to the
        // helper and shows the first serial, and the service is bound last.
        initArgument();
        initView();
        initObserver();
        initService();
    }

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

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(mContext, DataService.class);
        // BIND_AUTO_CREATE starts DataService if needed; mServiceMessenger stays null until
        // onServiceConnected runs.
        mContext.bindService(intent, mServiceConnection, mContext.BIND_AUTO_CREATE);
    }

    private void showStealBySerial(int serial) {
        // The detail is looked up by bleName; without one, nothing is drawn and the helper is not
        // told about the serial.
        CampLightProDetail detail = mDeviceDataViewModel.mCampLightProHashMap.getValue().get(bleName);
        if(detail == null) return;
        HashMap<Integer, TransmitterStatus> bitekeeperTxHashMap = detail.getBitekeeperTxHashMap();
        // The helper hears about the serial before the tile is colored and labeled.
        mTimeoutHelper.onReceive(serial);
        showLightColor(mViews.get(serial),
                bitekeeperTxHashMap.get(serial).getColor(),
                bitekeeperTxHashMap.get(serial).getColor0Argb());
        // The label is one-based, so serial 2 colors shieldThree and shows 3.
        mViews.get(serial).setText(FontFormatUtils.formatFont(serial + 1));
    }

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    /**
     * A null object leaves obj unset; a message sent before the service connects is dropped
     * silently, and a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int what, Object object) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.replyTo = mClientMessenger;
        if (object != null) {
            msg.obj = object;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Codes 1 to 5 select CUBE_LIGHT_PREFIX entries 0 to 4, and code 6 uses the transmitter's own
     * ARGB hex with "#" prepended; any other code leaves the background unchanged.
     */
    private void showLightColor(RTextView view, int colorList, String color0ArgbHex) {
        switch (colorList){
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
                view.getHelper().setBackgroundColorNormal(Color.parseColor("#" + color0ArgbHex));
                break;
        }
    }

    private void initArgument() {
        bleName = getArguments().getString("bleName");
        // Missing arguments fall back to deviceType 8 and serial 0.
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
        initViewClick();
        initLottie();
    }

    private void initViewClick() {
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm refreshes the shield time for all eight indices, not only the tiles that
                // alerted.
                for (int i = 0; i < mViews.size(); i++){
                    R4ShieldManager.getInstance().
                            updateShieldTime(bleName, i);
                }
                dismiss();
            }
        });
        mBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit also hands the device type and name to EventBus subscribers before closing.
                EventBus.getDefault().post(new QuitShieldEvent(deviceType, bleName));
                dismiss();
            }
        });
    }

    private void initLottie() {
        ShieldLottieImageHelper.bindShieldDeviceImage(mBinding.lottieDevice, bleName, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks shielding as off for this device in the shared status map once the view is gone.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName, false);
        //防盗已退出
        Message message = Message.obtain();
        // Code 2 goes out before unbinding, while the service connection still exists.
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

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The binder is wrapped as soon as it arrives, and code 1 is sent at once so the
            // service learns the reply Messenger.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mServiceMessenger is not cleared here, so later sends still target the old
            // Messenger.
            Log.d(TAG, "onServiceDisconnected");

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The helper is null until init runs, and its timing runs only while the dialog is
        // started.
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
