package com.telrolio.ebell.ui.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Home list of saved devices. Each device family has its own list, its own adapter and its own map
 * keyed by Bluetooth name. Taps open the control page for that device, and long taps offer
 * deletion.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {

    private AppConfigViewModel mAppConfigViewModel;
    private DeviceIndexViewModel mViewModel;
    private List<BitekeeperDetail> mBiteKeeperDevices;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;
    private List<MultiDevice> mMultiDevices;
    private List<CampLightDetail> mCampLightDevices;
    private List<CampLightProDetail> mCampLightProDevices;
    private List<CubeDetail> mCubeDevices;
    private List<R4Detail> mR4Devices;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private Pro8Adapter mPro8Adapter;
    private MultiDeviceAdapter mMultiDeviceAdapter;
    private CampLightAdapter mCampLightAdapter;
    private CubeAdapter mCubeAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    private R4Adapter mR4Adapter;

    /**
     * These maps are keyed by Bluetooth name and hold the same detail objects as the matching
     * lists. Deletion removes the entry from both.
     */
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.item_device_delete) {
            // The Bluetooth name is taken from the row according to which adapter raised the
            // event. Any other adapter gives "".
            showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ?
                    ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                    adapter instanceof CampLightAdapter ?
                            ((CampLightDetail) adapter.getItem(position)).getBleName() :
                            adapter instanceof CampLightProAdapter ?
                                    ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                    adapter instanceof MultiDeviceAdapter ?
                                            ((MultiDevice) adapter.getItem(position)).getBleName() :
                                            adapter instanceof CubeAdapter ?
                                                    ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                    adapter instanceof R4Adapter ?
                                                            ((R4Detail) adapter.getItem(position)).getBleName() :
                                                            "", adapter, position);
            return;
        }
        // Taps on the enable control do nothing here. They do not navigate and do not hide the
        // tip.
        if (view.getId() == R.id.item_enable_layout) return;

        if (adapter instanceof CampLightAdapter) {
            CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLight").withString("name", campLightDetail.getBleName()).navigation();
        } else if (adapter instanceof CampLightProAdapter) {
            CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLightPro").withString("name", campLightProDetail.getBleName()).navigation();
        }else if (adapter instanceof CubeAdapter) {
            CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/cube").withString("address", cubeDetail.getBleAddress()).withString("name", cubeDetail.getBleName()).navigation();
        }else if (adapter instanceof R4Adapter) {
            R4Detail r4Detail = (R4Detail) adapter.getItem(position);
            ARouter.getInstance().build("/device/r4").withString("name", r4Detail.getBleName()).navigation();
        }
        // Any navigating tap hides the entry tip and stores that it should no longer be shown.
        mBinding.tipLayout.setVisibility(View.GONE);
        PrefManager.getInstance().setEnterDeviceTip(false);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof BiteKeeperAdapter) {
            BitekeeperDetail bitekeeperDetail = (BitekeeperDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/ebell").withString("name", bitekeeperDetail.getBleName()).navigation();
        } else if (adapter instanceof Pro8Adapter) {
            BitekeeperPro8Detail bitekeeperPro8Detail = (BitekeeperPro8Detail) adapter.getItem(position);
            ARouter.getInstance().build("/pro8/control").withString("name", bitekeeperPro8Detail.getBleName()).navigation();
        } else if (adapter instanceof CampLightAdapter) {
            CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLight").withString("name", campLightDetail.getBleName()).navigation();
        } else if (adapter instanceof CampLightProAdapter) {
            CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLightPro").withString("name", campLightProDetail.getBleName()).navigation();
        } else if (adapter instanceof MultiDeviceAdapter) {
            MultiDevice multiDevice = (MultiDevice) adapter.getItem(position);
            // Item type 1 is a repeater, and every other type opens the pendant page. The row's
            // own stored position is passed on, not the adapter position.
            if (multiDevice.getItemType() == 1) {
                RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                ARouter.getInstance().build("/repeater/control").withParcelable("repeaterDetail", multiDevice.getRepeaterDetail()).withInt("position", multiDevice.getPosition()).navigation();
            } else {
                ARouter.getInstance().build("/device/pendant").withParcelable("PendantDetail", multiDevice.getPendantDetail()).withInt("position", multiDevice.getPosition()).navigation();
            }
        } else if (adapter instanceof CubeAdapter) {
            CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/cube").withString("address", cubeDetail.getBleAddress()).withString("name", cubeDetail.getBleName()).navigation();
        }else if (adapter instanceof R4Adapter) {
            R4Detail r4Detail = (R4Detail) adapter.getItem(position);
            ARouter.getInstance().build("/device/r4").withString("name", r4Detail.getBleName()).navigation();
        }
        mBinding.tipLayout.setVisibility(View.GONE);
        PrefManager.getInstance().setEnterDeviceTip(false);
    }

    @Override
    public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ? ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                adapter instanceof Pro8Adapter ? ((BitekeeperPro8Detail) adapter.getItem(position)).getBleName() :
                        adapter instanceof CampLightAdapter ? ((CampLightDetail) adapter.getItem(position)).getBleName() :
                                adapter instanceof CampLightProAdapter ? ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                        adapter instanceof MultiDeviceAdapter ? ((MultiDevice) adapter.getItem(position)).getBleName() :
                                                adapter instanceof CubeAdapter ? ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                        adapter instanceof R4Adapter ? ((R4Detail) adapter.getItem(position)).getBleName() : "", adapter, position);
        // Returning true consumes the long press, so a normal click is not also delivered for it.
        return true;
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ? ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                adapter instanceof Pro8Adapter ? ((BitekeeperPro8Detail) adapter.getItem(position)).getBleName() :
                        adapter instanceof CampLightAdapter ? ((CampLightDetail) adapter.getItem(position)).getBleName() :
                                adapter instanceof CampLightProAdapter ? ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                        adapter instanceof MultiDeviceAdapter ? ((MultiDevice) adapter.getItem(position)).getBleName() :
                                                adapter instanceof CubeAdapter ? ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                        adapter instanceof R4Adapter ? ((R4Detail) adapter.getItem(position)).getBleName() : "", adapter, position);
        return true;
    }

    /**
     * Asks the user to confirm, then removes the device from the in-memory lists and maps, the
     * status managers, the Bluetooth connection, the database and any linked home-screen widgets.
     * name is used as the key for every one of those removals.
     */
    private void showDeleteDeviceDialog(String name, BaseQuickAdapter adapter, int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(getResources().getString(R.string.app_confirm_device_deletion));
        dialog.setMessage(getResources().getString(R.string.app_recovery_after_local));
        dialog.setPositiveButton(getResources().getString(R.string.app_dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // The dialog closes and the tip is turned off before any checks, so a refused
                // delete still hides the tip.
                dialog.dismiss();
                mBinding.tipLayout.setVisibility(View.GONE);
                PrefManager.getInstance().setEnterDeviceTip(false);
                if (adapter instanceof BiteKeeperAdapter) {
                    BitekeeperDetail bitekeeperDetail = (BitekeeperDetail) adapter.getItem(position);
                    DeviceInfo bitekeeperInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    // A bitekeeper that is still bound cannot be deleted. Returning here leaves
                    // the lists, the maps and the database untouched, but the tip layout has
                    // already been hidden above.
                    if (bitekeeperInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    BluetoothConnectionManager.getInstance().markAsDisconnected(bitekeeperDetail.getBleName());
                    DeviceStatusManager.getInstance().removeDeviceInfo(bitekeeperDetail.getBleName());
                    mBitekeeperHashMap.remove(name);
                    // This removes by index, so position must still point at the same row of this
                    // list when the user confirms. The name map and the list are updated together
                    // so they stay in step.
                    mBiteKeeperDevices.remove(position);
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
                if (adapter instanceof Pro8Adapter) {
                    BitekeeperPro8Detail bitekeeperDetail = (BitekeeperPro8Detail) adapter.getItem(position);
                    DeviceInfo bitekeeperInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if (bitekeeperInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    BluetoothConnectionManager.getInstance().markAsDisconnected(bitekeeperDetail.getBleName());
                    DeviceStatusManager.getInstance().removeDeviceInfo(bitekeeperDetail.getBleName());
                    mBitekeeperPro8HashMap.remove(name);
                    mBiteKeeperPro8Devices.remove(position);
                    mPro8Adapter.notifyDataSetChanged();
                } else if (adapter instanceof CampLightAdapter) {
                    CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
                    DeviceStatusManager.getInstance().removeDeviceInfo(campLightDetail.getBleName());
                    mCampLightHashMap.remove(name);
                    mCampLightDevices.remove(position);
                    mCampLightAdapter.notifyDataSetChanged();
                } else if (adapter instanceof CampLightProAdapter) {
                    CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
                    DeviceStatusManager.getInstance().removeDeviceInfo(campLightProDetail.getBleName());
                    mCampLightProHashMap.remove(name);
                    mCampLightProDevices.remove(position);
                    mCampLightProAdapter.notifyDataSetChanged();
                } else if (adapter instanceof MultiDeviceAdapter) {
                    // The item is read from the field adapter, which is assumed to be the adapter
                    // that raised the event.
                    MultiDevice multiDevice = mMultiDeviceAdapter.getItem(position);
                    if (multiDevice.getItemType() == 1) {
                        RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                        //如果发现手机还没有解绑则提醒用户
                        if (!TextUtils.isEmpty(repeaterDetail.getBindName()) || !TextUtils.isEmpty(repeaterDetail.getPhone())) {
                            ToastUtils.showShort("请先解绑设备后操作");
                            return;
                        } else {
                            PushAgent mPushAgent = PushAgent.getInstance(getActivity());
                            // Drops the push alias for this repeater's id. The callback result is
                            // ignored.
                            mPushAgent.deleteAlias(repeaterDetail.getRepeaterId(), "repeater_android", new UPushAliasCallback() {
                                @Override
                                public void onMessage(boolean b, String s) {

                                }
                            });
                            // "+" is the MQTT single-level wildcard, so this unsubscribes from
                            // every repeater/<x>/<id> topic for this repeater.
                            MqttManager.getInstance().unsubscribe("repeater/+/" + multiDevice.getRepeaterDetail().getRepeaterId());
                        }
                    } else {
                        // A pendant without detail has no status entry to remove, but its list and
                        // config entries are still deleted below.
                        PendantDetail pendantDetail = multiDevice.getPendantDetail();
                        if (pendantDetail != null) {
                            DeviceStatusManager.getInstance().removeDeviceInfo(pendantDetail.getBleName());
                        }
                    }
                    mMultiDeviceHashMap.remove(name);
                    mMultiDevices.remove(position);
                    // The list is re-sorted with MultiDevice used as the Comparator, so rows keep
                    // their defined order after one is removed.
                    Collections.sort(mMultiDevices, new MultiDevice());
                    mMultiDeviceAdapter.notifyDataSetChanged();
                    mViewModel.deletePendantConfigByName(name);
                    // These maps are edited in place inside the LiveData values. No new value is
                    // posted, so observers are not notified. A null value is skipped.
                    HashMap<String, PendantConfig> pendantConfigHashMap = mAppConfigViewModel.mPendantConfigHashMap.getValue();
                    if (pendantConfigHashMap != null) pendantConfigHashMap.remove(name);
                    HashMap<String, Integer> silenceTimeHashMap = mAppConfigViewModel.silenceTimeHashMap.getValue();
                    if (silenceTimeHashMap != null) silenceTimeHashMap.remove(name);

                    // Counts the multi-device entries left with device type 1. When none remain,
                    // the MQTT connection is closed.
                    int repeaterSize = 0;
                    for (MultiDevice md : mMultiDevices) {
                        if (md.getDeviceType() == 1) repeaterSize++;
                    }
                    if (repeaterSize == 0) MqttManager.getInstance().disConnect();
                } else if (adapter instanceof CubeAdapter) {
                    CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
                    DeviceInfo cubeInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    // A cube with no status entry is treated as unbound and may be deleted.
                    if (cubeInfo != null && cubeInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    mCubeHashMap.remove(name);
                    mCubeDevices.remove(position);
                    // Clears the stored power-saving flag for this name, so a device added again
                    // under the same name starts with it off.
                    PrefManager.getInstance().setPowerSaving(name, false);
                    DeviceStatusManager.getInstance().removeDeviceInfo(name);
                    mCubeAdapter.notifyDataSetChanged();
                }else if (adapter instanceof R4Adapter) {
                    mR4HashMap.remove(name);
                    mR4Devices.remove(position);
                    // R4 rows are deleted with no bound check. The power-saving flag and status
                    // entry are cleared by name.
                    PrefManager.getInstance().setPowerSaving(name, false);
                    DeviceStatusManager.getInstance().removeDeviceInfo(name);
                    mR4Adapter.notifyDataSetChanged();
                }
                List<DeviceEntity> deviceEntities = mAppConfigViewModel.mDevices.getValue();
                // Only the first entry with this Bluetooth name is removed. Breaking straight
                // after the remove keeps the for-each loop from touching the list it just changed,
                // which would throw ConcurrentModificationException.
                for (DeviceEntity deviceEntity : deviceEntities) {
                    if (deviceEntity.bluetoothName.equals(name)) {
                        deviceEntities.remove(deviceEntity);
                        break;
                    }
                }
                BluetoothManager.getInstance().disConnect(name);
                // The database deletes run asynchronously and their results are ignored. The UI
                // has already been updated before they finish.
                mViewModel.deleteDeviceByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteAlarmByBleName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteAlarmConfigByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteBitekeeperConfigByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                    }
                });
                // 查询桌面小部件
                mViewModel.getAppWidgetsByName(name, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
                    @Override
                    public void onSuccess(List<AppWidgetEntity> result) {
                        // Widgets are unbound only when at least one is linked to this name. The
                        // broadcast is explicit to MuteAppWidgetProvider and carries every linked
                        // widget id, and after that the widget rows are deleted.
                        if (result != null && result.size() > 0) {
                            ArrayList<Integer> appWidgetIds = new ArrayList<>();
                            for (AppWidgetEntity appWidgetEntity : result) {
                                appWidgetIds.add(appWidgetEntity.widgetId);
                            }
                            // 在桌面删除小部件
                            Intent intent = new Intent("ACTION_UN_BIND");
                            intent.setClass(mContext, MuteAppWidgetProvider.class);
                            intent.putIntegerArrayListExtra("widgetId", appWidgetIds);
                            mContext.sendBroadcast(intent);

                            // 数据库删除该配置关系
                            mViewModel.deleteAppWidgetByBleName(name, new DbRepository.DbDataCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {

                                }
                            });
                        }
                    }
                });
                // The empty-state layout is shown only when every device list is empty. The early
                // returns above skip this check.
                if (mBiteKeeperDevices.isEmpty() && mBiteKeeperPro8Devices.isEmpty() && mMultiDevices.isEmpty()
                        && mCampLightDevices.isEmpty() && mCubeDevices.isEmpty() && mR4Devices.isEmpty()
                        && mCampLightProDevices.isEmpty()) {
                    mBinding.noDeviceLayout.setVisibility(View.VISIBLE);
                    mBinding.deviceLayout.setVisibility(View.GONE);
                }
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.app_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doAlarm(BleDevice bleDevice, String[] split) {
        // Only messages that split into exactly six fields are handled. The name prefix picks the
        // handler, and other names are ignored.
        if (split.length == 6) {
            if (bleDevice.getBleName().startsWith("Bite K1")) {
                doPro4Alarm(bleDevice, split);
            } else if (bleDevice.getBleName().startsWith("Bite Max")) {
                doPro8Alarm(bleDevice, split);
            }
        }
    }
}
