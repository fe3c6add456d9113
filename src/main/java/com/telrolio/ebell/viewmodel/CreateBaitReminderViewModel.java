/*
 * Backs the screen for creating timed bait reminders: it holds a clamped hour/minute duration, a
 * selectable list of online transmitters and the recently used durations, all exposed as LiveData.
 * Each change to the time or the selection re-derives whether creation is allowed and whether
 * every alarm is selected. Call setCurrentDeviceInfo first, then setCurrentDeviceMode and
 * setAlarmConfigs, because setCurrentDeviceInfo resets the mode and createReminders does nothing
 * without a BLE name. createReminders turns each selected transmitter into a reminder entity,
 * stores the duration as the newest quick time, and inserts the entities. When the insert
 * completes, it raises a success flag that the caller resets with consumeCreateSuccess.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.ReminderAlarmSelectItem;
import com.telrolio.ebell.domain.bean.ReminderCustomTimeItem;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.repository.BaitReminderQuickTimeStore;
import com.telrolio.ebell.repository.BaitReminderRepository;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.utils.TransmitterColorResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateBaitReminderViewModel extends AndroidViewModel {

    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    private static final long ONE_MINUTE_MILLIS = 60_000L;

    /**
     * Receives the finished reminder entities and reports completion through a callback.
     */
    private final BaitReminderRepository baitReminderRepository;
    /**
     * Keeps the list of recent durations, in minutes, shown as quick-time choices.
     */
    private final BaitReminderQuickTimeStore quickTimeStore;
    private final MutableLiveData<Integer> hourLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> minuteLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ReminderCustomTimeItem>> quickTimeListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ReminderAlarmSelectItem>> onlineAlarmListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canCreateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> allSelectedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> createSuccessLiveData = new MutableLiveData<>();
    /**
     * Maps an alarm number to its configuration so buildAlarmName can look up a custom name by
     * transmitter serial.
     */
    private final Map<Integer, AlarmConfig> alarmConfigMap = new HashMap<>();

    private String currentDeviceBleName;
    /**
     * Used for entity fields and colour resolution; it keeps this default until
     * setCurrentDeviceInfo is called.
     */
    private int currentDeviceType = 4;
    private int currentDeviceMode = 0;

    /**
     * Seeds every LiveData except the quick-time list with a non-null default, so getValue in the
     * helpers starts from 0, false or an empty list rather than null. The quick-time list is then
     * filled straight away from the store.
     */
    public CreateBaitReminderViewModel(Application application) {
        super(application);
        baitReminderRepository = new BaitReminderRepository(application);
        quickTimeStore = new BaitReminderQuickTimeStore();
        hourLiveData.setValue(0);
        minuteLiveData.setValue(0);
        canCreateLiveData.setValue(false);
        allSelectedLiveData.setValue(false);
        createSuccessLiveData.setValue(false);
        onlineAlarmListLiveData.setValue(new ArrayList<>());
        loadQuickTimes();
    }

    public LiveData<Integer> getHourLiveData() {
        return hourLiveData;
    }

    public LiveData<Integer> getMinuteLiveData() {
        return minuteLiveData;
    }

    public LiveData<List<ReminderCustomTimeItem>> getQuickTimeListLiveData() {
        return quickTimeListLiveData;
    }

    public LiveData<List<ReminderAlarmSelectItem>> getOnlineAlarmListLiveData() {
        return onlineAlarmListLiveData;
    }

    public LiveData<Boolean> getCanCreateLiveData() {
        return canCreateLiveData;
    }

    public LiveData<Boolean> getAllSelectedLiveData() {
        return allSelectedLiveData;
    }

    public LiveData<Boolean> getCreateSuccessLiveData() {
        return createSuccessLiveData;
    }

    /**
     * Resets the one-shot success flag after the UI has reacted, so a later observer does not see
     * the old success again.
     */
    public void consumeCreateSuccess() {
        createSuccessLiveData.setValue(false);
    }

    public void setCurrentDeviceInfo(String deviceBleName, int deviceType) {
        currentDeviceBleName = deviceBleName;
        currentDeviceType = deviceType;
        // Mode is reset here, so a setCurrentDeviceMode call must come after this one to take
        // effect.
        currentDeviceMode = 0;
    }

    public void setCurrentDeviceMode(int deviceMode) {
        currentDeviceMode = deviceMode;
    }

    public void setAlarmConfigs(List<AlarmConfig> alarmConfigs) {
        // Replaces the previous configs rather than merging with them; a null list leaves the map
        // empty, and a later config with the same alarm number overwrites an earlier one.
        alarmConfigMap.clear();
        if (alarmConfigs == null) {
            return;
        }
        for (AlarmConfig alarmConfig : alarmConfigs) {
            if (alarmConfig == null) {
                continue;
            }
            alarmConfigMap.put(alarmConfig.getAlarmNo(), alarmConfig);
        }
    }

    public void setHour(int hour) {
        // Clamps the hour to 0..23, so setHour(30) stores 23 and setHour(-1) stores 0.
        hourLiveData.setValue(Math.max(0, Math.min(MAX_HOUR, hour)));
        updateCreateState();
    }

    public void setMinute(int minute) {
        minuteLiveData.setValue(Math.max(0, Math.min(MAX_MINUTE, minute)));
        updateCreateState();
    }

    public void setHourMinute(int hour, int minute) {
        hourLiveData.setValue(Math.max(0, Math.min(MAX_HOUR, hour)));
        minuteLiveData.setValue(Math.max(0, Math.min(MAX_MINUTE, minute)));
        updateCreateState();
    }

    /**
     * Splits a minute count into hours and minutes; for example 90 gives 1:30. The hour is capped
     * at 23, so 1500 gives 25 hours clamped to 23 with 1500 % 60 = 0 minutes. Zero or negative
     * input gives 0:00.
     */
    public void setDurationByMinutes(int durationMinutes) {
        if (durationMinutes <= 0) {
            setHourMinute(0, 0);
            return;
        }
        int hour = Math.min(MAX_HOUR, durationMinutes / 60);
        int minute = durationMinutes % 60;
        setHourMinute(hour, minute);
    }

    /**
     * Null-safe even though the constructor seeds both values. Multiplying by 60L does the sum in
     * long arithmetic; for example 1:30 is 90 minutes, or 5,400,000 ms.
     */
    public long getCurrentDurationMs() {
        int hourValue = hourLiveData.getValue() == null ? 0 : hourLiveData.getValue();
        int minuteValue = minuteLiveData.getValue() == null ? 0 : minuteLiveData.getValue();
        long totalMinutes = hourValue * 60L + minuteValue;
        return totalMinutes * ONE_MINUTE_MILLIS;
    }

    /**
     * Only 0:00 is invalid, because both fields are clamped to non-negative values.
     */
    public boolean isCurrentTimeValid() {
        return getCurrentDurationMs() > 0;
    }

    public void loadQuickTimes() {
        List<Integer> quickTimeMinutes = quickTimeStore.loadQuickTimes();
        List<ReminderCustomTimeItem> customTimeItems = buildQuickTimeItems(quickTimeMinutes);
        quickTimeListLiveData.setValue(customTimeItems);
    }

    /**
     * Rebuilds the list from transmitters whose status is 1 and skips null entries. Each item
     * stores a clone of its transmitter status. A transmitter keeps its selection when the
     * previous list had the same serial selected, so a refresh does not clear the user's choices.
     * The result is sorted by custom order, ascending.
     */
    public void setOnlineAlarms(List<TransmitterStatus> transmitterStatusList) {
        List<ReminderAlarmSelectItem> previousList = onlineAlarmListLiveData.getValue();
        List<ReminderAlarmSelectItem> alarmItems = new ArrayList<>();
        if (transmitterStatusList != null) {
            for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                if (transmitterStatus == null || transmitterStatus.getStatus() != 1) {
                    continue;
                }
                boolean selected = isPreviouslySelected(previousList, transmitterStatus.getSerial());
                alarmItems.add(new ReminderAlarmSelectItem(transmitterStatus.clone(), selected));
            }
        }
        Collections.sort(alarmItems, new Comparator<ReminderAlarmSelectItem>() {
            @Override
            public int compare(ReminderAlarmSelectItem item1, ReminderAlarmSelectItem item2) {
                return item1.getTransmitterStatus().getCustomOrder() - item2.getTransmitterStatus().getCustomOrder();
            }
        });
        onlineAlarmListLiveData.setValue(alarmItems);
        updateAllSelectedState();
        updateCreateState();
    }

    public void toggleAlarmSelection(int position) {
        List<ReminderAlarmSelectItem> currentList = onlineAlarmListLiveData.getValue();
        if (currentList == null || position < 0 || position >= currentList.size()) {
            return;
        }
        ReminderAlarmSelectItem item = currentList.get(position);
        // The item is changed in place, then a new list object is published, so an observer
        // holding the old list reference receives a different instance.
        item.setSelected(!item.isSelected());
        onlineAlarmListLiveData.setValue(new ArrayList<>(currentList));
        updateAllSelectedState();
        updateCreateState();
    }

    public void toggleSelectAll() {
        List<ReminderAlarmSelectItem> currentList = onlineAlarmListLiveData.getValue();
        if (currentList == null || currentList.isEmpty()) {
            return;
        }
        // If every item is already selected, the call deselects all of them; otherwise it selects
        // all, so a partly selected list becomes fully selected.
        boolean shouldSelectAll = !isAllSelected(currentList);
        for (ReminderAlarmSelectItem item : currentList) {
            item.setSelected(shouldSelectAll);
        }
        onlineAlarmListLiveData.setValue(new ArrayList<>(currentList));
        updateAllSelectedState();
        updateCreateState();
    }

    public void createReminders() {
        List<ReminderAlarmSelectItem> currentList = onlineAlarmListLiveData.getValue();
        // Creation is silently skipped without a positive duration, online alarms or a device BLE
        // name set through setCurrentDeviceInfo.
        if (!isCurrentTimeValid() || currentList == null || currentList.isEmpty() || TextUtils.isEmpty(currentDeviceBleName)) {
            return;
        }

        List<BaitReminderEntity> reminderEntities = new ArrayList<>();
        long totalDurationMs = getCurrentDurationMs();
        // The end time is computed once, so every reminder made in this call shares the same
        // deadline.
        long shouldFinishAt = System.currentTimeMillis() + totalDurationMs;
        for (ReminderAlarmSelectItem item : currentList) {
            if (!item.isSelected()) {
                continue;
            }
            TransmitterStatus transmitterStatus = item.getTransmitterStatus();
            BaitReminderEntity entity = new BaitReminderEntity();
            // The entity serial is the transmitter serial plus one (transmitter 0 gives 1), while
            // transmitterSerial below keeps the raw value.
            entity.serial = transmitterStatus.getSerial() + 1;
            entity.name = buildAlarmName(transmitterStatus);
            entity.deviceType = currentDeviceType;
            entity.deviceBleName = currentDeviceBleName;
            entity.transmitterSerial = transmitterStatus.getSerial();
            entity.customOrder = transmitterStatus.getCustomOrder();
            entity.transmitterColor = transmitterStatus.getColor();
            entity.transmitterColorArgb = TransmitterColorResolver.buildColorString(transmitterStatus, currentDeviceType, currentDeviceMode);
            entity.deviceMode = currentDeviceMode;
            entity.deviceTheme = AppThemeManager.getInstance().getCurrentTheme(currentDeviceBleName);
            entity.totalDurationMs = totalDurationMs;
            entity.endTimeMillis = shouldFinishAt;
            entity.finished = false;
            reminderEntities.add(entity);
        }

        // Nothing is stored and no quick time is saved when the list has items but none is
        // selected.
        if (reminderEntities.isEmpty()) {
            return;
        }

        // Converts the duration back to whole minutes for the quick-time store; for example
        // 5,400,000 ms gives 90. The store returns the updated list, which is published at once,
        // before the insert finishes.
        int quickTimeMinutes = (int) (totalDurationMs / ONE_MINUTE_MILLIS);
        List<Integer> updatedQuickTimes = quickTimeStore.saveNewestQuickTime(quickTimeMinutes);
        quickTimeListLiveData.setValue(buildQuickTimeItems(updatedQuickTimes));
        baitReminderRepository.insertReminders(reminderEntities, new BaitReminderRepository.RepositoryCallback() {
            @Override
            public void onComplete() {
                // Success is reported only from the repository's completion callback, not when the
                // insert is started.
                createSuccessLiveData.setValue(true);
            }
        });
    }

    public int getMaxHour() {
        return MAX_HOUR;
    }

    public int getMaxMinute() {
        return MAX_MINUTE;
    }

    /**
     * Matches on transmitter serial and returns the selection of the first match. An unknown
     * serial, or a null or empty previous list, gives false.
     */
    private boolean isPreviouslySelected(List<ReminderAlarmSelectItem> previousList, int transmitterSerial) {
        if (previousList == null || previousList.isEmpty()) {
            return false;
        }
        for (ReminderAlarmSelectItem item : previousList) {
            if (item == null || item.getTransmitterStatus() == null) {
                continue;
            }
            if (item.getTransmitterStatus().getSerial() == transmitterSerial) {
                return item.isSelected();
            }
        }
        return false;
    }

    /**
     * Name precedence: the custom name from the alarm config keyed by this serial, then the
     * transmitter's own custom name, then the generic alarm string resource. Empty names fall
     * through to the next choice.
     */
    private String buildAlarmName(TransmitterStatus transmitterStatus) {
        if (transmitterStatus == null) {
            return getApplication().getString(R.string.ebell_alarm_alarm);
        }
        AlarmConfig alarmConfig = alarmConfigMap.get(transmitterStatus.getSerial());
        if (alarmConfig != null && !TextUtils.isEmpty(alarmConfig.getCustomName())) {
            return alarmConfig.getCustomName();
        }
        if (!TextUtils.isEmpty(transmitterStatus.getCustomName())) {
            return transmitterStatus.getCustomName();
        }
        return getApplication().getString(R.string.ebell_alarm_alarm);
    }

    /**
     * Wraps each stored minute value in a ReminderCustomTimeItem, keeping the store's order.
     */
    private List<ReminderCustomTimeItem> buildQuickTimeItems(List<Integer> quickTimeMinutes) {
        List<ReminderCustomTimeItem> quickTimeItems = new ArrayList<>();
        for (Integer quickTimeMinute : quickTimeMinutes) {
            quickTimeItems.add(new ReminderCustomTimeItem(quickTimeMinute));
        }
        return quickTimeItems;
    }

    private String resolveTransmitterColorArgb(TransmitterStatus transmitterStatus) {
        if (transmitterStatus == null) {
            return null;
        }
        switch (transmitterStatus.getColor()) {
            case 1:
                return Const.BITEKEEPER_LIGHT_PREFIX[0];
            case 2:
                return Const.BITEKEEPER_LIGHT_PREFIX[1];
            case 3:
                return Const.BITEKEEPER_LIGHT_PREFIX[2];
            case 4:
                return Const.BITEKEEPER_LIGHT_PREFIX[3];
            case 5:
                return Const.BITEKEEPER_LIGHT_PREFIX[4];
            case 6:
                if (currentDeviceType == 6 || (currentDeviceType == 8 && currentDeviceMode == 3)) {
                    return transmitterStatus.getColor0Argb();
                }
                return transmitterStatus.getColor5Argb();
            default:
                return null;
        }
    }

    /**
     * Creation is enabled only when the duration is non-zero and at least one alarm is selected.
     */
    private void updateCreateState() {
        List<ReminderAlarmSelectItem> currentList = onlineAlarmListLiveData.getValue();
        boolean hasSelectedAlarm = false;
        if (currentList != null) {
            for (ReminderAlarmSelectItem item : currentList) {
                if (item.isSelected()) {
                    hasSelectedAlarm = true;
                    break;
                }
            }
        }
        canCreateLiveData.setValue(isCurrentTimeValid() && hasSelectedAlarm);
    }

    private void updateAllSelectedState() {
        List<ReminderAlarmSelectItem> currentList = onlineAlarmListLiveData.getValue();
        allSelectedLiveData.setValue(isAllSelected(currentList));
    }

    /**
     * An empty or null list counts as not all selected, so the select-all indicator stays off when
     * no alarms are online.
     */
    private boolean isAllSelected(List<ReminderAlarmSelectItem> currentList) {
        if (currentList == null || currentList.isEmpty()) {
            return false;
        }
        for (ReminderAlarmSelectItem item : currentList) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
