/*
 * Keeps the latest known state of several kinds of device as LiveData, either as maps keyed by
 * Bluetooth name or as one selected detail object per kind. Every setter goes through
 * setLiveDataValue, which sets the value at once on the main thread and posts it from any other
 * thread, so producers on worker threads can publish through the same methods. The map and list
 * setters store a new shallow copy instead of the caller's instance, so the caller can keep
 * editing its own collection without changing the stored value behind observers' backs. The detail
 * objects inside are still shared. getTransmitterStatusMap reads the current map values back and
 * picks a transmitter map by a numeric device type.
 */
package com.telrolio.ebell.viewmodel;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.LowNotifyStatus;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.domain.bean.repeater.AlarmConfig;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceDataViewModel extends ViewModel {
    public MutableLiveData<HashMap<String, MultiDevice>> mMultiDeviceHashMap = new MutableLiveData<>();
    /**
     * getTransmitterStatusMap looks up entries in this map and in the Pro8, camp light, camp light
     * pro, cube and R4 maps by Bluetooth name.
     */
    public MutableLiveData<HashMap<String, BitekeeperDetail>> mBitekeeperHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, BitekeeperPro8Detail>> mBitekeeperPro8HashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, CampLightDetail>> mCampLightHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, CampLightProDetail>> mCampLightProHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, CubeDetail>> mCubeHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, R4Detail>> mR4HashMap = new MutableLiveData<>();

    public MutableLiveData<HashMap<String, List<SourceSync>>> mSourceSync = new MutableLiveData<>();
    /**
     * The single-detail fields hold the caller's object as passed, with no copy. They start unset,
     * so getValue returns null until a setter runs.
     */
    public MutableLiveData<PendantDetail> mPendantDetail = new MutableLiveData<>();
    public MutableLiveData<BitekeeperDetail> mBitekeeperDetail = new MutableLiveData<>();
    public MutableLiveData<BitekeeperPro8Detail> mBitekeeperPro8Detail = new MutableLiveData<>();
    public MutableLiveData<CampLightDetail> mCampLightDetail = new MutableLiveData<>();
    public MutableLiveData<CampLightProDetail> mCampLightProDetail = new MutableLiveData<>();
    public MutableLiveData<CubeDetail> mCubeDetail = new MutableLiveData<>();
    public MutableLiveData<R4Detail> mR4Detail = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, RoundAlarm>> mRoundAlarmHashMap = new MutableLiveData<>();
    public MutableLiveData<ViewAlarm> mViewAlarm = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Boolean>> mShieldStatus = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, LowNotifyStatus>> mLowNotify = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Boolean>> mSenSync = new MutableLiveData<>();
    public MutableLiveData<AppRepeaterInfo> mRepeaterInfo = new MutableLiveData<>();
    public MutableLiveData<List<AlarmConfig>> mDeviceAlarmConfig = new MutableLiveData<>();

    /**
     * Seeds every collection-valued field with an empty collection so that observers and getValue
     * see an empty map or list rather than null. If the view model is built off the main thread,
     * these values are posted and arrive later, so readers still have to allow for null.
     */
    public DeviceDataViewModel() {
        setMultiDeviceHashMap(new HashMap<>());
        setBitekeeperHashMap(new HashMap<>());
        setBitekeeperPro8HashMap(new HashMap<>());
        setCampLightHashMap(new HashMap<>());
        setCampLightProHashMap(new HashMap<>());
        setCubeHashMap(new HashMap<>());
        setR4HashMap(new HashMap<>());
        setSourceSync(new HashMap<>());
        setRoundAlarm(new HashMap<>());
        setDeviceAlarmConfig(new ArrayList<>());
        setShieldStatus(new HashMap<>());
        setLowNotify(new HashMap<>());
        setSenSync(new HashMap<>());
    }

    public void setDeviceAlarmConfig(List<AlarmConfig> list) {
        // A null list is stored as an empty list. A non-null list is copied, so clearing or
        // reusing the caller's list afterwards does not change what observers received.
        setLiveDataValue(mDeviceAlarmConfig, list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    public void setRepeaterInfo(AppRepeaterInfo info) {
        setLiveDataValue(mRepeaterInfo, info);
    }

    public void setMultiDeviceHashMap(HashMap<String, MultiDevice> multiDeviceHashMap) {
        setLiveDataValue(mMultiDeviceHashMap, copyHashMap(multiDeviceHashMap));
    }

    public void setBitekeeperHashMap(HashMap<String, BitekeeperDetail> bitekeeperHashMap) {
        setLiveDataValue(mBitekeeperHashMap, copyHashMap(bitekeeperHashMap));
    }

    public void setBitekeeperPro8HashMap(HashMap<String, BitekeeperPro8Detail> bitekeeperHashMap) {
        setLiveDataValue(mBitekeeperPro8HashMap, copyHashMap(bitekeeperHashMap));
    }

    public void setCampLightHashMap(HashMap<String, CampLightDetail> campLightHashMap) {
        setLiveDataValue(mCampLightHashMap, copyHashMap(campLightHashMap));
    }

    public void setCampLightProHashMap(HashMap<String, CampLightProDetail> campLightProHashMap) {
        setLiveDataValue(mCampLightProHashMap, copyHashMap(campLightProHashMap));
    }

    public void setCubeHashMap(HashMap<String, CubeDetail> cubeHashMap) {
        setLiveDataValue(mCubeHashMap, copyHashMap(cubeHashMap));
    }

    public void setR4HashMap(HashMap<String, R4Detail> r4HashMap) {
        setLiveDataValue(mR4HashMap, copyHashMap(r4HashMap));
    }

    public void setRoundAlarm(HashMap<String, RoundAlarm> alarmHashMap) {
        setLiveDataValue(mRoundAlarmHashMap, copyHashMap(alarmHashMap));
    }

    public void setPendantDetail(PendantDetail pendantDetail) {
        setLiveDataValue(mPendantDetail, pendantDetail);
    }

    public void setViewAlarm(ViewAlarm viewAlarm) {
        setLiveDataValue(mViewAlarm, viewAlarm);
    }

    public void setBitekeeperDetail(BitekeeperDetail bitekeeperDetail) {
        setLiveDataValue(mBitekeeperDetail, bitekeeperDetail);
    }

    /**
     * The overload is chosen by the argument's static type. A value declared as
     * BitekeeperPro8Detail goes to mBitekeeperPro8Detail, while one declared as BitekeeperDetail
     * goes to mBitekeeperDetail.
     */
    public void setBitekeeperDetail(BitekeeperPro8Detail bitekeeperDetail) {
        setBitekeeperPro8Detail(bitekeeperDetail);
    }

    public void setBitekeeperPro8Detail(BitekeeperPro8Detail bitekeeperDetail) {
        setLiveDataValue(mBitekeeperPro8Detail, bitekeeperDetail);
    }

    public void setCampLightDetail(CampLightDetail campLightDetail) {
        setLiveDataValue(mCampLightDetail, campLightDetail);
    }

    public void setCampLightProDetail(CampLightProDetail campLightDetail) {
        setLiveDataValue(mCampLightProDetail, campLightDetail);
    }

    public void setCubeDetail(CubeDetail cubeDetail) {
        setLiveDataValue(mCubeDetail, cubeDetail);
    }

    public void setR4Detail(R4Detail r4Detail) {
        setLiveDataValue(mR4Detail, r4Detail);
    }

    public void setSourceSync(HashMap<String, List<SourceSync>> sourceSyncHashMap) {
        // Uses copyListMap instead of copyHashMap so that the inner lists are copied too, not only
        // the outer map.
        setLiveDataValue(mSourceSync, copyListMap(sourceSyncHashMap));

    }

    public void setShieldStatus(HashMap<String, Boolean> shieldStatusHashMap) {
        setLiveDataValue(mShieldStatus, copyHashMap(shieldStatusHashMap));
    }

    public void setLowNotify(HashMap<String, LowNotifyStatus> lowNotifyStatusHashMap) {
        setLiveDataValue(mLowNotify, copyHashMap(lowNotifyStatusHashMap));
    }

    public void setSenSync(HashMap<String, Boolean> senSyncHashMap) {
        setLiveDataValue(mSenSync, copyHashMap(senSyncHashMap));
    }

    /**
     * Returns null when the name is null, when the device type has no case here (for example 2 or
     * 7), when the map has no entry for the name, or when a required nested object is missing. The
     * returned map is whatever the detail's getter hands back. For example, type 4 with a cube
     * stored under the name returns cubeDetail.getTransmitterStatusMap().
     */
    public HashMap<Integer, TransmitterStatus> getTransmitterStatusMap(String bluetoothName, int deviceType) {
        if (bluetoothName == null) return null;
        switch (deviceType) {
            // Types 1 and 5 need a non-null status command as well as the detail, because the map
            // lives on that command.
            case 1:
                HashMap<String, BitekeeperDetail> bitekeeperDetailHashMap = mBitekeeperHashMap.getValue();
                BitekeeperDetail bitekeeperDetail = bitekeeperDetailHashMap == null ? null : bitekeeperDetailHashMap.get(bluetoothName);
                if (bitekeeperDetail == null || bitekeeperDetail.getStatusCommand() == null)
                    return null;
                return bitekeeperDetail.getStatusCommand().getTransmitterStatusMap();
            case 3:
                HashMap<String, CampLightDetail> campLightDetailHashMap = mCampLightHashMap.getValue();
                CampLightDetail campLightDetail = campLightDetailHashMap == null ? null : campLightDetailHashMap.get(bluetoothName);
                if (campLightDetail == null)
                    return null;
                return campLightDetail.getProTxHashMap();
            case 4:
                HashMap<String, CubeDetail> cubeDetailHashMap = mCubeHashMap.getValue();
                CubeDetail cubeDetail = cubeDetailHashMap == null ? null : cubeDetailHashMap.get(bluetoothName);
                if (cubeDetail == null)
                    return null;
                return cubeDetail.getTransmitterStatusMap();
            case 5:
                HashMap<String, BitekeeperPro8Detail> bitekeeperPro8DetailHashMap = mBitekeeperPro8HashMap.getValue();
                BitekeeperPro8Detail bitekeeperPro8Detail = bitekeeperPro8DetailHashMap == null ? null : bitekeeperPro8DetailHashMap.get(bluetoothName);
                if (bitekeeperPro8Detail == null || bitekeeperPro8Detail.getStatusCommand() == null)
                    return null;
                return bitekeeperPro8Detail.getStatusCommand().getTransmitterStatusMap();
            case 6:
                HashMap<String, R4Detail> r4DetailHashMap = mR4HashMap.getValue();
                R4Detail r4Detail = r4DetailHashMap == null ? null : r4DetailHashMap.get(bluetoothName);
                if (r4Detail == null)
                    return null;
                return r4Detail.getTransmitterStatusMap();
            case 8:
                HashMap<String, CampLightProDetail> campLightProDetailHashMap = mCampLightProHashMap.getValue();
                CampLightProDetail campLightProDetail = campLightProDetailHashMap == null ? null : campLightProDetailHashMap.get(bluetoothName);
                // A pro camp light without its camp light bean has no mode to choose by, so the
                // method returns null.
                if (campLightProDetail == null || campLightProDetail.getCampLightBean() == null)
                    return null;
                // the transmitter map depends on the mode the camp light currently works in
                switch (campLightProDetail.getCampLightBean().mode) {
                    // For example, a stored pro camp light in mode 2 returns its cube transmitter
                    // map, and one in mode 3 returns its R4 map.
                    case 1:
                        return campLightProDetail.getBitekeeperProTxHashMap();
                    case 0:
                        return campLightProDetail.getBitekeeperTxHashMap();
                    case 2:
                        return campLightProDetail.getCubeTxHashMap();
                    case 3:
                        return campLightProDetail.getR4TxHashMap();
                }
        }
        // Also reached for type 8 when the mode is outside 0 to 3: the inner switch then matches
        // nothing, and control falls out of the last case to this line.
        return null;
    }

    /**
     * Makes a shallow copy, so keys and value references are shared with the source. A null source
     * becomes an empty map, so the stored value is never null.
     */
    private <T> HashMap<String, T> copyHashMap(HashMap<String, T> source) {
        return source == null ? new HashMap<>() : new HashMap<>(source);
    }

    private HashMap<String, List<SourceSync>> copyListMap(HashMap<String, List<SourceSync>> source) {
        HashMap<String, List<SourceSync>> copy = new HashMap<>();
        // A null or empty source gives a new empty map, which is never the caller's own instance.
        if (source == null || source.isEmpty()) return copy;
        for (String key : source.keySet()) {
            List<SourceSync> list = source.get(key);
            // A null list under a key becomes an empty list, so the key stays present for readers
            // that iterate the keys.
            copy.put(key, list == null ? new ArrayList<>() : new ArrayList<>(list));
        }
        return copy;
    }

    /**
     * On the main thread, setValue makes getValue return the new value right away and notifies
     * active observers. From any other thread, postValue defers the update to the main thread, so
     * getValue can still return the old value for a while. If several posts happen before the main
     * thread runs, only the last one is delivered.
     */
    private <T> void setLiveDataValue(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
