/*
 * Shows and edits the alarm audio chosen for each transmitter slot of one device, identified by
 * the intent extras "name" and "deviceType". Changes to device detail data and to the saved alarm
 * audio preference map both lead to bindAudioPreferences. That method refreshes the transmitter
 * status map, builds the ChooseAudioBean list through BitekeeperConfigViewModel and then updates
 * the row colors. The view model's chooseAudioBeans LiveData feeds both the adapter and a local
 * field. Tapping a row opens a choose dialog, and picking a custom audio file opens a cut dialog;
 * if the activity state is already saved, the cut dialog waits until onResume.
 */
package com.telrolio.ebell.ui.activity.universal.audio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityPersonalizedAudioBinding;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.ui.adapter.AudioSettingAdapter;
import com.telrolio.ebell.ui.fragment.CutAudioFragment;
import com.telrolio.ebell.ui.fragment.universal.CustomAudioChooseFragment;
import com.telrolio.ebell.utils.GlideEngine;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class PersonalizedAudioActivity extends BaseHardwareActivity<ActivityPersonalizedAudioBinding>
        implements OnItemClickListener {
    private final static String TAG = "PersonalizedAudioActivity";
    /**
     * Device name used as the key into the preference map and for connection lookups in
     * DeviceStatusManager.
     */
    private String bleName;
    private BitekeeperConfigViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AudioSettingAdapter mAdapter;
    /**
     * Decides the slot count (1 gives 4 slots, any other value gives 8) and is passed to the
     * adapter and the cut dialog.
     */
    private int deviceType;
    /**
     * Time of the last row tap, used to debounce taps in onItemClick.
     */
    private long clickTime;
    /**
     * Kept in a field so onResume can rebuild the cut dialog for the same file after a deferred
     * show.
     */
    private String choosePath;
    /**
     * Set by showDialogSafely when the cut dialog could not be shown because the state was saved;
     * cleared in onResume.
     */
    private boolean mPendingShowCutAudio;

    /**
     * Replaced on every refreshTransmitterStatusMap call and never left null by it.
     */
    private HashMap<Integer, TransmitterStatus> mTransmitterStatusesHashMap;


    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initBundle must run before initView, because initRecycler reads deviceType; it also
        // calls mViewModel, so initViewModel must already have assigned it.
        initBundle();
        initObserver();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the preferences again on every resume; the list is rebuilt through the
        // mAlarmAudioPreferenceMap observer.
        mAppConfigViewModel.getAlarmAudioPreferences();
        // Show the cut dialog that was deferred because the state was already saved
        if (mPendingShowCutAudio && choosePath != null) {
            mPendingShowCutAudio = false;
            showDialogSafely(CutAudioFragment.newInstance(1, deviceType, choosePath), "audioCut");
        }
    }

    private void initBundle() {
        bleName = getIntent().getStringExtra("name");
        // A missing extra gives 0, which resolveTotalCount treats as an 8-slot device.
        deviceType = getIntent().getIntExtra("deviceType", 0);
        mViewModel.setDeviceName(bleName);
    }

    private void initData() {
        refreshTransmitterStatusMap();
        mAppConfigViewModel.getAlarmAudioPreferences();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_personalized_audio)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void initObserver() {
        // Every device detail source triggers a full rebuild using the last known preference map,
        // so status changes from any device family reach the list.
        mDeviceDataViewModel.mBitekeeperDetail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mBitekeeperPro8Detail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mCubeDetail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mR4Detail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mCampLightDetail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mCampLightProDetail.observe(this, detail -> rebuildAudioChooseList());
        mDeviceDataViewModel.mCampLightHashMap.observe(this, map -> rebuildAudioChooseList());
        mDeviceDataViewModel.mCampLightProHashMap.observe(this, map -> rebuildAudioChooseList());
        mViewModel.chooseAudioBeans.observe(this, chooseAudioBeans -> {
            // A null list becomes an empty one, so the adapter and refreshAudioColors always get a
            // list.
            if (chooseAudioBeans == null) {
                chooseAudioBeans = new ArrayList<>();
            }
            this.chooseAudioBeans = chooseAudioBeans;
            mAdapter.setNewData(chooseAudioBeans);
        });
        mAppConfigViewModel.mAlarmAudioPreferenceMap.observe(this, this::bindAudioPreferences);
    }


    private void initView() {
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new AudioSettingAdapter(R.layout.item_audio_setting, deviceType);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Taps within 1000 ms of the previous tap are ignored, and clickTime is updated even for
        // ignored taps. For example, taps at 0, 800 and 1700 ms: the first opens the dialog, the
        // second gap is 800 ms and the third gap is 900 ms, so both later taps are ignored.
        if (System.currentTimeMillis() - clickTime > 1000) {
            ChooseAudioBean bean = (ChooseAudioBean) adapter.getItem(position);
            if (bean != null) {
                showDialogSafely(CustomAudioChooseFragment.newInstance(bean), "customAudio");
            }
        }
        clickTime = System.currentTimeMillis();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Registered as a field initializer, which puts registration before the activity starts. A
     * successful result is only logged with its URI and name.
     */
    private final ActivityResultLauncher<Intent> audioPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                        Uri uri = result.getData().getData();
                        if (uri != null) {
                            String fileName = getFileName(uri);

                            Log.d("AudioPicker", "uri = " + uri);
                            Log.d("AudioPicker", "name = " + fileName);
                        }
                    });

    private String getFileName(Uri uri) {
        String fileName = null;

        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(
                    uri,
                    new String[]{OpenableColumns.DISPLAY_NAME},
                    null,
                    null,
                    null)) {

                // The query may return null, and moveToFirst is false when there are no rows; both
                // cases leave fileName null for the fallback.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        fileName = cursor.getString(index);
                    }
                }
            }
        }

        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }

        return fileName;
    }

    private void openAudioPicker() {
        // Opens the system document picker limited to openable audio files, asking for read and
        // persistable URI grants.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        audioPickerLauncher.launch(intent);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows a dialog only while the activity is alive and its state is not saved, and never shows
     * a second fragment with the same tag.
     */
    private void showDialogSafely(DialogFragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing a dialog after the state is saved would throw, so the show is skipped here.
        // Only the "audioCut" dialog is remembered for onResume; others are dropped.
        if (fragmentManager.isStateSaved()) {
            // The cut dialog is shown later in onResume
            if ("audioCut".equals(tag)) {
                mPendingShowCutAudio = true;
            }
            return;
        }

        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragment.show(fragmentManager, tag);
        }
    }


    /**
     * Builds the list from the current transmitter statuses and the saved preferences for bleName.
     * With no transmitters it posts an empty list and skips colors.
     */
    private void bindAudioPreferences(HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> audioPreferenceMap) {
        refreshTransmitterStatusMap();
        if (mTransmitterStatusesHashMap == null || mTransmitterStatusesHashMap.isEmpty()) {
            mViewModel.setChooseAudioBeans(new ArrayList<>());
            return;
        }
        // The saved map may be null, either because no preferences are loaded or because none
        // exist for this device; buildChooseAudioBeans receives it as is.
        HashMap<Integer, AlarmAudioPreferenceEntity> savedMap = audioPreferenceMap == null ? null : audioPreferenceMap.get(bleName);
        int totalCount = resolveTotalCount();
        mViewModel.setChooseAudioBeans(mViewModel.buildChooseAudioBeans(mTransmitterStatusesHashMap, savedMap, totalCount));
        // Works on the chooseAudioBeans field, which the chooseAudioBeans observer fills.
        refreshAudioColors();
    }

    /**
     * Colors each row by the device's connection state and transmitter statuses. It returns early
     * when there is no device name, no list or no transmitter.
     */
    private void refreshAudioColors() {
        if (bleName == null || chooseAudioBeans == null || chooseAudioBeans.isEmpty()) {
            return;
        }
        refreshTransmitterStatusMap();
        if (mTransmitterStatusesHashMap == null || mTransmitterStatusesHashMap.isEmpty()) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // An unknown device counts as disconnected.
        boolean isConnected = deviceInfo != null && deviceInfo.isConnected();
        mViewModel.updateChooseAudioColors(chooseAudioBeans, isConnected, mTransmitterStatusesHashMap);
        // Redraws every row after the colors are updated.
        mAdapter.notifyDataSetChanged();
    }

    private void refreshTransmitterStatusMap() {
        // A null result becomes an empty map, so callers can test isEmpty.
        mTransmitterStatusesHashMap = mDeviceDataViewModel.getTransmitterStatusMap(bleName, deviceType);
        if (mTransmitterStatusesHashMap == null) {
            mTransmitterStatusesHashMap = new HashMap<>();
        }
    }

    /**
     * Last list delivered by the view model; refreshAudioColors reads it.
     */
    private List<ChooseAudioBean> chooseAudioBeans;

    private void rebuildAudioChooseList() {
        bindAudioPreferences(mAppConfigViewModel.mAlarmAudioPreferenceMap.getValue());
    }

    private int resolveTotalCount() {
        // Device type 1 has 4 slots; every other type has 8.
        return deviceType == 1 ? 4 : 8;
    }

    /**
     * Bound to the layout as the BR.click variable, so its methods serve as view click handlers.
     */
    public class ClickProxy {
        public void exit() {
            finish();
        }

        /**
         * Opens a single-selection audio gallery without a camera entry, returning right after one
         * pick.
         */
        public void chooseCustomAudio() {
            PictureSelector.create(PersonalizedAudioActivity.this)
                    .openGallery(SelectMimeType.ofAudio())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDisplayCamera(false)
                    .isDirectReturnSingle(true)
                    .setImageSpanCount(3)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            for (LocalMedia media : result) {
                                Log.d(TAG, media.getRealPath());
                            }
                            // The paths are logged before this check; an empty result opens no
                            // dialog.
                            if (result.size() == 0)
                                return;
                            choosePath = result.get(0).getRealPath();

                            // Mode 1 and deviceType go to the cut dialog with the picked file's
                            // real path.
                            CutAudioFragment cutAudioFragment = CutAudioFragment.newInstance(1, deviceType, choosePath);
                            showDialogSafely(cutAudioFragment, "audioCut");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

        /**
         * Navigates through ARouter to the "/cut/audio" route.
         */
        public void toMyCustomAudio() {
            ARouter.getInstance()
                    .build("/cut/audio")
                    .navigation();
        }


    }

}
