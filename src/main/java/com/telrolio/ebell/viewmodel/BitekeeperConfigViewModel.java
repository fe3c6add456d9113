/*
 * Prepares what a device's alarm audio screen shows: the bundled audio catalogue parsed from the
 * beep raw resource, the device name, and one ChooseAudioBean per transmitter sorted by custom
 * order. The catalogue is parsed into a static cache and copied into LiveData by the constructor.
 * Beans are built either from a BitekeeperConfig's eight fixed alarm slots or from per-serial
 * AlarmAudioPreferenceEntity rows. updateChooseAudioColors can then clear transmitter colours in
 * the beans or copy them in, changing the beans in place. Config reads and writes go straight to
 * DbRepository and answer through callbacks.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BitekeeperConfigViewModel extends AndroidViewModel {
    public MutableLiveData<List<AudioBean>> audioBeans = new MutableLiveData<>();
    public MutableLiveData<List<ChooseAudioBean>> chooseAudioBeans = new MutableLiveData<>();
    public MutableLiveData<String> deviceName = new MutableLiveData<>();
    /**
     * Copy of the parsed catalogue shared by every instance in the process; an empty list counts
     * as no cache, so the resource is read again.
     */
    private static List<AudioBean> sCachedAudioBeans;
    private final DbRepository mDbRepository;

    public BitekeeperConfigViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
        // setValue needs the main thread, so this ViewModel must be built there; the cached list
        // is copied, so changes to the LiveData list leave the cache alone.
        setAudioBeans(loadAudioBeans());
    }

    public void setDeviceName(String deviceName) {
        this.deviceName.setValue(deviceName);
    }

    public void setChooseAudioBeans(List<ChooseAudioBean> chooseAudioBeans) {
        if (chooseAudioBeans == null) {
            this.chooseAudioBeans.setValue(new ArrayList<>());
        } else {
            // Copies the list, so later changes the caller makes to it do not alter the stored
            // value; the beans themselves are shared.
            this.chooseAudioBeans.setValue(new ArrayList<>(chooseAudioBeans));
        }
    }

    public void insertBitekeeperConfig(BitekeeperConfig entity, DbRepository.DbDataCallBack<Long> dbDataCallBack) {
        mDbRepository.insertBitekeeperConfig(entity, dbDataCallBack);
    }

    public void getBitekeeperConfigByName(String bluetoothName, DbRepository.DbDataCallBack<BitekeeperConfig> dbDataCallBack) {
        mDbRepository.getBitekeeperConfigByName(bluetoothName, dbDataCallBack);
    }

    public void updateBitekeeperConfigNotify(String name, boolean status, DbRepository.DbDataCallBack<Boolean> dbDataCallBack) {
        mDbRepository.updateBitekeeperConfigNotify(name, status, dbDataCallBack);
    }

    public void updateBitekeeperConfigAudio(String name, int alarmOneAudio, int alarmTwoAudio, int alarmThreeAudio, int alarmFourAudio, int alarmFiveAudio, int alarmSixAudio, int alarmSevenAudio, int alarmEightAudio, DbRepository.DbDataCallBack<Boolean> dbDataCallBack) {
        mDbRepository.updateBitekeeperConfigAudio(name, alarmOneAudio, alarmTwoAudio, alarmThreeAudio, alarmFourAudio, alarmFiveAudio, alarmSixAudio, alarmSevenAudio, alarmEightAudio, dbDataCallBack);
    }

    public void setAudioBeans(List<AudioBean> audioBeans) {
        if (audioBeans == null) {
            this.audioBeans.setValue(new ArrayList<>());
        } else {
            this.audioBeans.setValue(new ArrayList<>(audioBeans));
        }
    }

    public List<AudioBean> getAudioBeansOrEmpty() {
        List<AudioBean> value = audioBeans.getValue();
        // Returns the stored list itself, not a copy; the empty fallback is immutable, so callers
        // must not add to it.
        return value == null ? Collections.emptyList() : value;
    }

    public List<ChooseAudioBean> getChooseAudioBeansOrEmpty() {
        List<ChooseAudioBean> value = chooseAudioBeans.getValue();
        return value == null ? Collections.emptyList() : value;
    }

    public String getDeviceNameOrEmpty() {
        String value = deviceName.getValue();
        return value == null ? "" : value;
    }

    public BitekeeperConfig createDefaultConfig(String bluetoothName, boolean showInBointer) {
        BitekeeperConfig bitekeeperConfig = new BitekeeperConfig();
        bitekeeperConfig.bluetoothName = bluetoothName;
        bitekeeperConfig.notifyStatus = true;
        // Every alarm slot starts at 0, the same value buildChooseAudioBeans uses for a missing
        // config or an out-of-range serial.
        bitekeeperConfig.viewStatus = showInBointer;
        bitekeeperConfig.alarmOneAudio = 0;
        bitekeeperConfig.alarmTwoAudio = 0;
        bitekeeperConfig.alarmThreeAudio = 0;
        bitekeeperConfig.alarmFourAudio = 0;
        bitekeeperConfig.alarmFiveAudio = 0;
        bitekeeperConfig.alarmSixAudio = 0;
        bitekeeperConfig.alarmSevenAudio = 0;
        bitekeeperConfig.alarmEightAudio = 0;
        bitekeeperConfig.createTime = System.currentTimeMillis();
        return bitekeeperConfig;
    }

    public List<ChooseAudioBean> buildChooseAudioBeans(List<AudioBean> audioBeans,
                                                       HashMap<Integer, TransmitterStatus> statusMap,
                                                       BitekeeperConfig bitekeeperConfig,
                                                       int maxSerialCount) {
        List<ChooseAudioBean> chooseAudioBeans = new ArrayList<>();
        // A missing or empty catalogue or status map yields an empty result instead of beans with
        // no names or statuses.
        if (audioBeans == null || audioBeans.isEmpty() || statusMap == null || statusMap.isEmpty()) {
            return chooseAudioBeans;
        }
        int[] audioIds = buildAudioIdArray(bitekeeperConfig);
        // Only map keys 0 to maxSerialCount-1 are visited, so statuses under larger keys are
        // skipped; the keys need not be contiguous.
        for (int serialNumber = 0; serialNumber < maxSerialCount; serialNumber++) {
            TransmitterStatus transmitterStatus = statusMap.get(serialNumber);
            if (transmitterStatus == null) {
                continue;
            }
            int serial = transmitterStatus.getSerial();
            // The slot is picked by the status's own serial, not the map key: serial 2 reads
            // alarmThreeAudio, and serial 9 falls outside the eight slots and gets audio 0.
            int audioId = getAudioIdBySerial(audioIds, serial);
            // The audio id is a position in the catalogue list: id 5 takes the name of
            // audioBeans.get(5), and an id outside the list gives an empty name.
            String audioName = getAudioName(audioBeans, audioId);
            chooseAudioBeans.add(new ChooseAudioBean(serial,
                    transmitterStatus.getCustomOrder(),
                    transmitterStatus.getCustomName(),
                    audioId,
                    transmitterStatus.getColor(),
                    transmitterStatus.getColor0Argb(),
                    transmitterStatus.getColor5Argb(),
                    audioName));
        }
        // Ascending custom order; Collections.sort is stable, so beans with equal orders keep the
        // serial order of the loop.
        Collections.sort(chooseAudioBeans, new Comparator<ChooseAudioBean>() {
            @Override
            public int compare(ChooseAudioBean o1, ChooseAudioBean o2) {
                return o1.getCustomOrder() - o2.getCustomOrder();
            }
        });
        return chooseAudioBeans;
    }

    /**
     * Builds the same beans from per-serial preference rows instead of the eight config slots; a
     * null preferenceMap is allowed, and each bean then gets audio 0 and the helper's display name
     * for a null preference.
     */
    public List<ChooseAudioBean> buildChooseAudioBeans(HashMap<Integer, TransmitterStatus> statusMap,
                                                       HashMap<Integer, AlarmAudioPreferenceEntity> preferenceMap,
                                                       int maxSerialCount) {
        List<ChooseAudioBean> chooseAudioBeans = new ArrayList<>();
        if (statusMap == null || statusMap.isEmpty()) {
            return chooseAudioBeans;
        }
        for (int serialNumber = 0; serialNumber < maxSerialCount; serialNumber++) {
            TransmitterStatus transmitterStatus = statusMap.get(serialNumber);
            if (transmitterStatus == null) {
                continue;
            }
            // Preferences are looked up by the transmitter's serial, while the status map is
            // walked by key.
            AlarmAudioPreferenceEntity preference = preferenceMap == null ? null : preferenceMap.get(transmitterStatus.getSerial());
            String audioName = AlarmAudioCatalogHelper.getDisplayName(getApplication(), preference);
            // The stable id is narrowed to int by the cast; no preference means audio 0.
            int audioId = preference == null ? 0 : (int) preference.audioStableId;
            chooseAudioBeans.add(new ChooseAudioBean(transmitterStatus.getSerial(),
                    transmitterStatus.getCustomOrder(),
                    transmitterStatus.getCustomName(),
                    audioId,
                    transmitterStatus.getColor(),
                    transmitterStatus.getColor0Argb(),
                    transmitterStatus.getColor5Argb(),
                    audioName));
        }
        Collections.sort(chooseAudioBeans, new Comparator<ChooseAudioBean>() {
            @Override
            public int compare(ChooseAudioBean o1, ChooseAudioBean o2) {
                return o1.getCustomOrder() - o2.getCustomOrder();
            }
        });
        return chooseAudioBeans;
    }

    /**
     * Changes the given beans in place and returns nothing; LiveData observers are not notified by
     * such an in-place change.
     */
    public void updateChooseAudioColors(List<ChooseAudioBean> chooseAudioBeans,
                                        boolean fromIntelligentDeviceParse,
                                        HashMap<Integer, TransmitterStatus> statusMap) {
        // A null status map leaves the colours untouched, but an empty map clears every bean
        // through the branch below.
        if (chooseAudioBeans == null || chooseAudioBeans.isEmpty() || statusMap == null) {
            return;
        }
        for (ChooseAudioBean chooseAudioBean : chooseAudioBeans) {
            TransmitterStatus transmitterStatus = statusMap.get(chooseAudioBean.getSerial());
            // Colours are cleared for a bean with no status or a status of 0, and for every bean
            // when the data did not come from the intelligent device parse.
            if (transmitterStatus == null
                    || transmitterStatus.getStatus() == 0
                    || !fromIntelligentDeviceParse) {
                // -1 and null are the cleared values for the single colour and the two ARGB
                // values.
                chooseAudioBean.setColor(-1);
                chooseAudioBean.setColor0Argb(null);
                chooseAudioBean.setColor5Argb(null);
                continue;
            }
            chooseAudioBean.setColor(transmitterStatus.getColor());
            chooseAudioBean.setColor0Argb(transmitterStatus.getColor0Argb());
            chooseAudioBean.setColor5Argb(transmitterStatus.getColor5Argb());
        }
    }

    private List<AudioBean> loadAudioBeans() {
        if (sCachedAudioBeans != null && !sCachedAudioBeans.isEmpty()) {
            return sCachedAudioBeans;
        }
        String jsonStr = ResourceUtils.readRaw2String(R.raw.beep);
        Gson gson = new Gson();
        List<AudioBean> parsedBeans = gson.fromJson(jsonStr, new TypeToken<ArrayList<AudioBean>>() {
        }.getType());
        // Gson can return null here; that becomes an empty list, so callers never get null.
        if (parsedBeans == null) {
            parsedBeans = new ArrayList<>();
        }
        sCachedAudioBeans = new ArrayList<>(parsedBeans);
        return sCachedAudioBeans;
    }

    private int[] buildAudioIdArray(BitekeeperConfig bitekeeperConfig) {
        if (bitekeeperConfig == null) {
            // Missing config: eight zero slots, one per alarm.
            return new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        // Order matters: position n holds the slot for serial n, from alarmOneAudio at 0 to
        // alarmEightAudio at 7.
        return new int[]{
                bitekeeperConfig.alarmOneAudio,
                bitekeeperConfig.alarmTwoAudio,
                bitekeeperConfig.alarmThreeAudio,
                bitekeeperConfig.alarmFourAudio,
                bitekeeperConfig.alarmFiveAudio,
                bitekeeperConfig.alarmSixAudio,
                bitekeeperConfig.alarmSevenAudio,
                bitekeeperConfig.alarmEightAudio
        };
    }

    private int getAudioIdBySerial(int[] audioIds, int serial) {
        // A negative or too large serial falls back to audio 0 instead of throwing.
        if (serial < 0 || serial >= audioIds.length) {
            return 0;
        }
        return audioIds[serial];
    }

    private String getAudioName(List<AudioBean> audioBeans, int audioId) {
        if (audioId < 0 || audioId >= audioBeans.size()) {
            return "";
        }
        AudioBean audioBean = audioBeans.get(audioId);
        return audioBean == null ? "" : audioBean.getName();
    }
}
