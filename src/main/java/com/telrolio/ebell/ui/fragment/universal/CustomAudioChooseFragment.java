/*
 * Lets the user pick the alarm sound for one alarm slot of the current device, shown as a bottom
 * dialog with an expandable list. It builds the catalog groups and shows them with every group
 * expanded. It then runs two asynchronous loads: one fills a group with cut audios, the other
 * reads the slot's saved preference. Each load reapplies the checked state, so the final marks are
 * correct whichever finishes last. Tapping an item makes it the single checked choice, plays a
 * preview and upserts a preference keyed by device name and alarm serial. When that write
 * completes, it updates the activity-scoped choose-audio list and asks the app-level view model to
 * reload preferences.
 */
package com.telrolio.ebell.ui.fragment.universal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCustomAudioChooseBinding;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.CustomAudioAdapter;
import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;
import com.telrolio.ebell.utils.AlarmAudioPlaybackHelper;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：自定义铃声列表
 */
public class CustomAudioChooseFragment extends BaseHardwareDialogFragment<FragmentCustomAudioChooseBinding> implements ExpandableListView.OnChildClickListener {

    private String bleName;
    /**
     * The slot being edited, taken from the arguments; it can be null, in which case the title and
     * preference loading are skipped and the alarm number falls back to 0.
     */
    private ChooseAudioBean mChooseAudio;
    private BitekeeperConfigViewModel mSharedViewModel;
    private AudioViewModel mAudioViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private List<CustomAudioType> mAudioGroups;
    private CustomAudioAdapter mAdapter;
    /**
     * Holds either the normalized stored preference or the entity built from the latest tap; null
     * means nothing is marked.
     */
    private AlarmAudioPreferenceEntity mCurrentPreference;

    public static CustomAudioChooseFragment newInstance(ChooseAudioBean chooseAudio) {
        CustomAudioChooseFragment fragment = new CustomAudioChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", chooseAudio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The fixed height of 600 dp is converted to pixels, and Gravity.BOTTOM anchors the dialog
        // to the bottom edge.
        layoutParams.height = ConvertUtils.dp2px(600);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViewModel() {
        // 使用 Activity 级别的 ViewModel
        mSharedViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        // The choose-audio list is shared with the activity, the audio view model lives only as
        // long as this dialog, and the app config view model is application-wide, so its
        // preference reload reaches other screens.
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_custom_audio_choose)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // The order matters: initData sets bleName and builds mAudioGroups before initView hands
        // the groups to the adapter, and loadCurrentPreference needs bleName for its query.
        initArgument();
        initData();
        initView();
        loadCurrentPreference();
    }

    private void initArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChooseAudio = arguments.getParcelable("info");
        }
    }

    private void initData() {
        bleName = mSharedViewModel.getDeviceNameOrEmpty();
        mAudioGroups = AlarmAudioCatalogHelper.buildAudioGroups(requireContext(), true);
    }

    private void initView() {
        initTitle();
        initAudioGroups();
        loadMyAudioGroup();
    }

    private void initTitle() {
        if (mChooseAudio == null) {
            return;
        }
        // The serial is zero-based, so serial 0 is shown as "1".
        mBinding.alarmNo.setText(String.valueOf(mChooseAudio.getSerial() + 1));
        if (!TextUtils.isEmpty(mChooseAudio.getCustomName())) {
            mBinding.customName.setText(mChooseAudio.getCustomName());
        }
        showColorInfo(mChooseAudio.getColor());
    }

    private void initAudioGroups() {
        mBinding.customAudio.setExpandInParent(false);
        mAdapter = new CustomAudioAdapter(mContext, mAudioGroups);
        mBinding.customAudio.setAdapter(mAdapter);
        mBinding.customAudio.setOnChildClickListener(this);
        int groupCount = mAdapter.getGroupCount();
        // Every group starts expanded so all items show without tapping headers; expandAudioGroups
        // repeats this after the cut-audio group is filled.
        for (int i = 0; i < groupCount; i++) {
            mBinding.customAudio.expandGroup(i);
        }
    }

    private void loadCurrentPreference() {
        if (mChooseAudio == null) {
            return;
        }
        // The callback arrives asynchronously; if the cut-audio load has already filled its group,
        // applyCheckedState can mark a saved item inside that group too.
        mAudioViewModel.getAlarmAudioPreference(bleName, mChooseAudio.getSerial(), preference -> {
            mCurrentPreference = normalizePreference(preference);
            applyCheckedState();
        });
    }

    private void loadMyAudioGroup() {
        mAudioViewModel.getCutAudios(1, new DbRepository.DbDataCallBack<List<CutAudioEntity>>() {
            @Override
            public void onSuccess(List<CutAudioEntity> cutAudios) {
                // The groups are updated in place, and the adapter already holds that same list,
                // so notifyDataSetChanged inside applyCheckedState is enough to show the new
                // items.
                AlarmAudioCatalogHelper.updateMyAudioGroup(mAudioGroups, cutAudios);
                applyCheckedState();
                expandAudioGroups();
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // These bounds checks protect against positions that no longer match the data. Returning
        // false leaves the click unconsumed.
        if (mAudioGroups == null || mAudioGroups.size() <= groupPosition) {
            return false;
        }
        List<CustomAudioBean> child = mAudioGroups.get(groupPosition).getChild();
        if (child == null || child.size() <= childPosition) {
            return false;
        }

        // All items in every group are unchecked first, so exactly one item ends up checked across
        // the groups.
        clearCheckedState();
        CustomAudioBean selectedAudio = child.get(childPosition);
        selectedAudio.setChecked(true);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        AlarmAudioOption selectedOption = AlarmAudioCatalogHelper.fromCustomAudioBean(selectedAudio);
        mCurrentPreference = buildPreferenceEntity(selectedOption);
        // The preview plays right away, before the database write finishes.
        AlarmAudioPlaybackHelper.playPreview(requireContext(), mCurrentPreference);

        // The shared list and the app-wide preferences are refreshed only after the upsert calls
        // back, so they never show a choice that was not stored.
        mAudioViewModel.upsertAlarmAudioPreference(mCurrentPreference, rowId -> {
            updateChooseAudioBean(selectedOption);
            mAppConfigViewModel.getAlarmAudioPreferences();
        });
        return true;
    }

    private void clearCheckedState() {
        if (mAudioGroups == null || mAudioGroups.isEmpty()) {
            return;
        }
        for (CustomAudioType group : mAudioGroups) {
            List<CustomAudioBean> child = group.getChild();
            if (child == null || child.isEmpty()) {
                continue;
            }
            for (CustomAudioBean audio : child) {
                audio.setChecked(false);
            }
        }
    }

    private AlarmAudioPreferenceEntity buildPreferenceEntity(AlarmAudioOption selectedOption) {
        AlarmAudioPreferenceEntity entity = new AlarmAudioPreferenceEntity();
        entity.bluetoothName = bleName;
        // With no slot bean, the preference is saved under alarm number 0.
        entity.alarmNo = mChooseAudio == null ? 0 : mChooseAudio.getSerial();
        entity.sourceCategory = selectedOption.getSourceCategory();
        entity.audioStableId = selectedOption.getStableId();
        entity.audioName = selectedOption.getDisplayName();
        entity.fileName = selectedOption.getFileName();
        entity.resName = selectedOption.getResName();
        entity.filePath = selectedOption.getFilePath();
        entity.createTime = System.currentTimeMillis();
        // createTime and updateTime share one timestamp, since each tap builds a fresh entity.
        entity.updateTime = entity.createTime;
        return entity;
    }

    private AlarmAudioPreferenceEntity normalizePreference(AlarmAudioPreferenceEntity preference) {
        // A stored preference with no device name counts as no preference, so null is passed to
        // the checked-state helper.
        if (preference == null || TextUtils.isEmpty(preference.bluetoothName)) {
            return null;
        }
        return preference;
    }

    private void applyCheckedState() {
        AlarmAudioCatalogHelper.applyCheckedState(requireContext(), mAudioGroups, mCurrentPreference);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void expandAudioGroups() {
        if (mBinding == null || mBinding.customAudio == null || mAdapter == null) {
            return;
        }
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mBinding.customAudio.expandGroup(i);
        }
    }

    private void updateChooseAudioBean(AlarmAudioOption selectedOption) {
        // The copy is a new list holding the same bean objects. The first bean whose serial
        // matches is changed in place, and the new list is posted even when no bean matched.
        List<ChooseAudioBean> chooseAudioBeans = new ArrayList<>(mSharedViewModel.getChooseAudioBeansOrEmpty());
        // There is nothing to update if the shared list is empty or there is no slot bean.
        if (chooseAudioBeans.isEmpty() || mChooseAudio == null) return;
        for (ChooseAudioBean chooseAudioBean : chooseAudioBeans) {
            if (chooseAudioBean.getSerial() == mChooseAudio.getSerial()) {
                chooseAudioBean.setId(selectedOption.getStableId());
                chooseAudioBean.setAudioName(selectedOption.getDisplayName());
                break;
            }
        }
        mSharedViewModel.setChooseAudioBeans(chooseAudioBeans);
    }

    private void showColorInfo(int color) {
        RTextView flvFlashCheck = mBinding.alarmNo;
        // Color codes 1 to 5 each map to their own color resource; any other value, including 0,
        // uses the fallback resource.
        switch (color) {
            case 1:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FF5452));
                break;
            case 2:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._3EE074));
                break;
            case 3:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FFD633));
                break;
            case 4:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._4DCEF9));
                break;
            case 5:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._A649E9));
                break;
            default:
                flvFlashCheck.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._999999));
                break;
        }
    }

    @Override
    public void onStop() {
        // Stopping playback here and again in onDestroyView keeps a preview from playing on after
        // the dialog is hidden or its view is torn down.
        MediaPlayManager.getInstance().stopSafely();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        MediaPlayManager.getInstance().stopSafely();
        super.onDestroyView();
    }

    /**
     * ClickProxy is bound to the layout as the "click" variable. Closing just dismisses the
     * dialog, because each choice is already saved when it is tapped.
     */
    public class ClickProxy {
        public void close() {
            dismiss();
        }
    }
}
