/*
 * Shows the bait reminders stored for one device and keeps them in step with that device's live
 * state. The intent extras fix the device name and type, and these filter every observer: the
 * reminder list feeds the adapter, timer ticks refresh the rows, and theme changes are pushed to
 * the view model. The transmitter detail that is observed depends on the device type; its statuses
 * are turned into per-transmitter signatures, and only the statuses whose signature changed are
 * sent to the view model. The row reset and close buttons, and the create button, go back to the
 * view model or to a creation dialog for the same device.
 */
package com.telrolio.ebell.ui.activity.bait;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityBaitReminderBinding;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.ui.adapter.bait.BaitReminderAdapter;
import com.telrolio.ebell.ui.fragment.bait.CreateBaitReminderFragment;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.BaitReminderViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class BaitReminderActivity extends BaseHardwareActivity<ActivityBaitReminderBinding> implements OnItemChildClickListener {

    public static final String EXTRA_ONLINE_ALARMS = "extra_online_alarms";

    private BaitReminderViewModel mBaitReminderViewModel;
    private BaitReminderAdapter mAdapter;
    private String bleName;
    /**
     * Used when the intent has no "deviceType" extra; it also picks which detail stream
     * observeDeviceDetailForVisualSync listens to.
     */
    private int deviceType = 4;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Last visual signature sent for each transmitter serial. Only syncReminderVisualIfNeeded
     * writes it, and the theme observer clears it.
     */
    private final HashMap<Integer, String> mVisualSignatureMap = new HashMap<>();

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // The intent must be read first, because the observers and the create dialog filter by
        // bleName and deviceType.
        initIntent();
        initRecyclerView();
        initClick();
        // Runs after initRecyclerView because the list and tick observers call mAdapter.
        initObserver();
        mBaitReminderViewModel.refreshGlobalReminderState();
    }

    @Override
    protected void initViewModel() {
        mBaitReminderViewModel = getActivityScopeViewModel(BaitReminderViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_bait_reminder);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaitReminderViewModel.refreshReminderStateIfNeeded();
    }

    private void initRecyclerView() {
        mAdapter = new BaitReminderAdapter(R.layout.item_bait_reminder);
        mAdapter.setOnItemChildClickListener(this);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_alarm_bait_empty, mBinding.recycler, false);
        mAdapter.setEmptyView(emptyView);
        mBinding.recycler.setAdapter(mAdapter);
        // Turns off change animations so that rows refreshed on each tick redraw in place instead
        // of cross-fading.
        if (mBinding.recycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    private void initClick() {
        mBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.createReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateBaitReminderFragment.newInstance(bleName, deviceType)
                        .show(getSupportFragmentManager(), "CreateBaitReminderFragment");
            }
        });
    }

    private void initIntent() {
        bleName = getIntent().getStringExtra("name");
        deviceType = getIntent().getIntExtra("deviceType", 4);
    }

    private void initObserver() {
        // A null list becomes an empty one, so the empty view is shown. A non-null list is copied
        // into a new ArrayList before the adapter gets it.
        mBaitReminderViewModel.getReminderListLiveData(bleName, deviceType).observe(this, this::renderReminderList);
        mBaitReminderViewModel.getTickLiveData().observe(this, tick -> {
            // Ticks arrive from a shared stream, so ticks for any other device are dropped before
            // the rows are refreshed.
            if (tick == null || !isCurrentDeviceTick(tick)) {
                return;
            }
            mAdapter.notifyAllReminderTick();
        });
        observeDeviceDetailForVisualSync();
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, theme -> {
            if (theme == null) {
                return;
            }
            mBaitReminderViewModel.syncReminderDeviceTheme(bleName, deviceType, theme);
            // Clearing the cache makes the next detail update send every transmitter again, even
            // when its signature has not changed.
            mVisualSignatureMap.clear();
        });
    }

    private void renderReminderList(List<BaitReminderEntity> reminders) {
        mAdapter.setNewInstance(reminders == null ? new ArrayList<>() : new ArrayList<>(reminders));
    }

    private boolean isCurrentDeviceTick(BaitReminderTick tick) {
        return tick != null
                && tick.getDeviceType() == deviceType
                && TextUtils.equals(bleName, tick.getDeviceBleName());
    }

    private void observeDeviceDetailForVisualSync() {
        // Each device type observes its own detail stream and passes a fixed showType (0 to 3),
        // except type 8, which takes showType from the camp light mode. Any type not listed gets
        // no visual sync.
        switch (deviceType) {
            case 1:
                mDeviceDataViewModel.mBitekeeperDetail.observe(this, bitekeeperDetail -> {
                    if (bitekeeperDetail == null || !TextUtils.equals(bleName, bitekeeperDetail.getBleName()) || bitekeeperDetail.getStatusCommand() == null) {
                        return;
                    }
                    syncReminderVisualIfNeeded(bitekeeperDetail.getStatusCommand().getTransmitterStatus(), 0);
                });
                break;
            case 8:
                mDeviceDataViewModel.mCampLightProDetail.observe(this, campLightProDetail -> {
                    if (campLightProDetail == null || !TextUtils.equals(bleName, campLightProDetail.getBleName()) || campLightProDetail.getCampLightBean() == null) {
                        return;
                    }
                    int mode = campLightProDetail.getCampLightBean().mode;
                    // Mode selects both the transmitter list and the showType. For example, mode 2
                    // sends getCubeTx() with showType 2. Any mode outside 0 to 3 sends nothing.
                    switch (mode) {
                        case 0:
                            syncReminderVisualIfNeeded(campLightProDetail.getBitekeeperTx(), mode);
                            break;
                        case 1:
                            syncReminderVisualIfNeeded(campLightProDetail.getBitekeeperProTx(), mode);
                            break;
                        case 2:
                            syncReminderVisualIfNeeded(campLightProDetail.getCubeTx(), mode);
                            break;
                        case 3:
                            syncReminderVisualIfNeeded(campLightProDetail.getR4Tx(), mode);
                            break;
                    }
                });
                break;
            case 3:
                mDeviceDataViewModel.mCampLightDetail.observe(this, campLightDetail -> {
                    if (campLightDetail == null || !TextUtils.equals(bleName, campLightDetail.getBleName())) {
                        return;
                    }
                    syncReminderVisualIfNeeded(campLightDetail.getProTx(), 1);
                });
                break;
            case 4:
                mDeviceDataViewModel.mCubeDetail.observe(this, cubeDetail -> {
                    if (cubeDetail == null || !TextUtils.equals(bleName, cubeDetail.getBleName())) {
                        return;
                    }
                    syncReminderVisualIfNeeded(cubeDetail.getTransmitterStatus(), 2);
                });
                break;
            case 5:
                mDeviceDataViewModel.mBitekeeperPro8Detail.observe(this, bitekeeperPro8Detail -> {
                    if (bitekeeperPro8Detail == null || !TextUtils.equals(bleName, bitekeeperPro8Detail.getBleName())
                            || bitekeeperPro8Detail.getStatusCommand() == null) {
                        return;
                    }
                    syncReminderVisualIfNeeded(bitekeeperPro8Detail.getStatusCommand().getTransmitterStatus(), 1);
                });
                break;
            case 6:
                mDeviceDataViewModel.mR4Detail.observe(this, r4Detail -> {
                    if (r4Detail == null || !TextUtils.equals(bleName, r4Detail.getBleName())) {
                        return;
                    }
                    syncReminderVisualIfNeeded(r4Detail.getTransmitterStatus(), 3);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds a signature for each non-null transmitter from its raw colour, resolved colour,
     * custom order, showType and theme. It sends the view model, in one batch, only the statuses
     * whose signature differs from the cached one for that serial. For example, a change of theme
     * alone alters every signature, so all transmitters are sent. A repeat of identical data sends
     * nothing.
     */
    private void syncReminderVisualIfNeeded(List<TransmitterStatus> transmitterStatuses, int showType) {
        // No device name or no transmitter data means there is nothing to compare, and the cache
        // is left as it is.
        if (TextUtils.isEmpty(bleName) || transmitterStatuses == null || transmitterStatuses.isEmpty()) {
            return;
        }
        int theme = AppThemeManager.getInstance().getCurrentTheme(bleName);
        List<TransmitterStatus> changedStates = new ArrayList<>();
        for (TransmitterStatus transmitterStatus : transmitterStatuses) {
            if (transmitterStatus == null) {
                continue;
            }
            String resolvedColor = TransmitterColorResolver.buildColorString(transmitterStatus, deviceType, showType);
            // Only transmitters whose visual signature changed are forwarded
            String signature = transmitterStatus.getColor()
                    + "|" + resolvedColor
                    + "|" + transmitterStatus.getCustomOrder()
                    + "|" + showType
                    + "|" + theme;
            String oldSignature = mVisualSignatureMap.get(transmitterStatus.getSerial());
            if (TextUtils.equals(oldSignature, signature)) {
                continue;
            }
            // The cache is updated before the batch is sent, so the same state is not sent again
            // on the next emission.
            mVisualSignatureMap.put(transmitterStatus.getSerial(), signature);
            // The result of clone() is queued, not the status object held by the detail.
            changedStates.add(transmitterStatus.clone());
        }
        // An empty batch is skipped, so the view model is only called when something changed.
        if (!changedStates.isEmpty()) {
            mBaitReminderViewModel.syncReminderVisualStates(bleName, deviceType, showType, theme, changedStates);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // If no item is found at the position, the click is ignored.
        BaitReminderEntity baitReminderEntity = mAdapter.getItem(position);
        if (baitReminderEntity == null) {
            return;
        }
        int id = view.getId();
        // Reset and close both act on the clicked reminder's entity. Clicks on any other child
        // view are ignored.
        if (id == R.id.item_reset) {
            mBaitReminderViewModel.resetReminder(baitReminderEntity);
        } else if (id == R.id.item_close) {
            mBaitReminderViewModel.deleteReminder(baitReminderEntity);
        }
    }
}
