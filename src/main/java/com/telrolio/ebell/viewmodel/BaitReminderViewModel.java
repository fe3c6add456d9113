/*
 * Gives the UI access to bait reminders by passing each request to a BaitReminderRepository built
 * from the application. The tick stream is taken from the repository once in the constructor, and
 * the same LiveData is handed out on every call. Reminder lists are requested from the repository
 * again for each Bluetooth name and serial. Refreshes, resets, deletes and colour or theme syncs
 * are forwarded with their arguments unchanged.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.repository.BaitReminderRepository;

import java.util.List;

public class BaitReminderViewModel extends AndroidViewModel {

    private final BaitReminderRepository mRepository;
    private final LiveData<BaitReminderTick> mTickLiveData;

    public BaitReminderViewModel(@NonNull Application application) {
        super(application);
        mRepository = new BaitReminderRepository(application);
        mTickLiveData = mRepository.getTickLiveData();
    }

    public LiveData<List<BaitReminderEntity>> getReminderListLiveData(String bluetoothName, int serial) {
        // Fetched from the repository on each call rather than held here, unlike the tick stream.
        return mRepository.getReminderListLiveData(bluetoothName, serial);
    }

    public LiveData<BaitReminderTick> getTickLiveData() {
        return mTickLiveData;
    }

    public void refreshGlobalReminderState() {
        mRepository.refreshGlobalReminderState();
    }

    public void resetReminder(BaitReminderEntity entity) {
        mRepository.resetReminder(entity);
    }

    public void deleteReminder(BaitReminderEntity entity) {
        mRepository.deleteReminder(entity);
    }

    public void refreshReminderStateIfNeeded() {
        mRepository.refreshReminderStateIfNeeded();
    }

    public void syncReminderVisualStates(String bluetoothName, int baseColor, int color0, int color5, List<TransmitterStatus> statuses) {
        // Passes the base colour, the color0 and color5 values and the current transmitter
        // statuses for the named device in one call.
        mRepository.syncReminderVisualStates(bluetoothName, baseColor, color0, color5, statuses);
    }

    public void syncReminderDeviceTheme(String bluetoothName, int deviceType, int deviceTheme) {
        mRepository.syncReminderDeviceTheme(bluetoothName, deviceType, deviceTheme);
    }
}
