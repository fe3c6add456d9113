/*
 * Shows a dialog of grouped alarm audios for one pendant, identified by the device name passed in,
 * and saves the one the user taps. The audio list is parsed from a bundled raw JSON file. The
 * saved pendant config is then read to mark the current choice. If no audio has been saved yet,
 * the first audio is chosen and stored. Each child tap unchecks every audio, checks the tapped
 * one, plays a preview and writes the choice back through the application-scope view model.
 */
package com.telrolio.ebell.ui.fragment.pendant;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.BR;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentPendantCustomAudioBinding;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;
import com.telrolio.ebell.manager.sound.PendantSoundManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.CustomAudioAdapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂件报警音频选择弹窗
 */
public class CustomAudioChooseFragment extends BaseHardwareDialogFragment<FragmentPendantCustomAudioBinding>
        implements ExpandableListView.OnChildClickListener {

    private static final String TAG = "CustomAudioChooseFragment";
    private CustomAudioAdapter mAdapter;
    private List<CustomAudioType> mCustomAudioTypeList;
    private CustomAudioEntity mCustomAudioEntity;
    private String bleName;
    private static final int STEP_CUTE = 1;
    private AppConfigViewModel mAppConfigViewModel;
    private String choosePath;

    /**
     * The device name is stored under "bleName", which initArguments reads back when init runs.
     */
    public static CustomAudioChooseFragment newInstance(String bleName) {
        CustomAudioChooseFragment fragment = new CustomAudioChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Clears both the window and decor backgrounds to transparent and stretches the dialog to
        // fill the screen, so only the layout's own views are visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        getActivity().getWindowManager().getDefaultDisplay();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    protected void initViewModel() {
        // An application-scope view model, so the pendant config it reads and writes is the same
        // instance other screens in that scope use.
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_pendant_custom_audio)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Order matters: bleName must be set before initData queries by it, and initData must
        // parse the audio list before initView hands that same list to the adapter.
        initArguments();
        initData();
        initView();
    }

    private void initArguments() {
        bleName = getArguments().getString("bleName");
    }

    private void initData() {
        //读取内置音频列表
        String configString = ResourceUtils.readRaw2String(R.raw.pendent_beep);
        // The anonymous TypeToken subclass keeps the generic ArrayList<CustomAudioType> type, so
        // Gson builds CustomAudioType elements rather than plain maps.
        mCustomAudioTypeList = new Gson().fromJson(configString, new TypeToken<ArrayList<CustomAudioType>>() {
        }.getType());
        //根据已保存的配置设置选中状态
        mAppConfigViewModel.getPendantConfigByName(bleName, new DbRepository.DbDataCallBack<PendantConfig>() {
            @Override
            public void onSuccess(PendantConfig data) {
                // An alarmAudio of 0 is treated as unset. The first child of the first group is
                // checked, and its uuid and nickname are written into the config. The config is
                // then inserted with the current time. This needs at least one group with at least
                // one child.
                if (data.alarmAudio == 0) {
                    //未设置时，默认选中第一个音频并保存
                    CustomAudioBean customAudioBean = mCustomAudioTypeList.get(0).getChild().get(0);
                    customAudioBean.setChecked(true);
                    data.bluetoothName = bleName;
                    data.audioName = customAudioBean.getNickname();
                    data.alarmAudio = (int) customAudioBean.getUuid();
                    data.createTime = System.currentTimeMillis();
                    mAppConfigViewModel.insertPendantConfig(data);
                } else {
                    //找到已保存的音频
                    for (CustomAudioType value : mCustomAudioTypeList) {
                        List<CustomAudioBean> audioList = value.getChild();
                        if (audioList != null && audioList.size() > 0) {
                            for (CustomAudioBean customAudioBean : audioList) {
                                // Checks every audio whose uuid equals the saved alarmAudio and
                                // unchecks the rest. For example, a saved value of 12 leaves only
                                // the uuid 12 entry checked.
                                if (data.alarmAudio == customAudioBean.getUuid()) {
                                    customAudioBean.setChecked(true);
                                } else {
                                    customAudioBean.setChecked(false);
                                }
                            }
                        }
                    }
                }
                // Redraws the list so the check states set above become visible.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        //列表展示
        mAdapter = new CustomAudioAdapter(mContext, mCustomAudioTypeList);
        mBinding.customAudio.setAdapter(mAdapter);
        mBinding.customAudio.setOnChildClickListener(this);
        // With every group still collapsed, the list's item count equals the group count, so this
        // loop opens every group.
        int groupCount = mBinding.customAudio.getCount();
        for (int i = 0; i < groupCount; i++) {
            mBinding.customAudio.expandGroup(i);
        }
    }

    /**
     * Group index is groupPosition and child index is childPosition. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //先全部置为false
        for (CustomAudioType value : mCustomAudioTypeList) {
            // Clearing every child in every group before checking the tapped one leaves exactly
            // one audio checked.
            List<CustomAudioBean> audioList = value.getChild();
            if (audioList != null && audioList.size() > 0) {
                for (CustomAudioBean customAudioBean : audioList) {
                    customAudioBean.setChecked(false);
                }
            }
        }
        //选中当前的
        CustomAudioBean customAudioBean = mCustomAudioTypeList.get(groupPosition).getChild().get(childPosition);
        customAudioBean.setChecked(true);
        mAdapter.notifyDataSetChanged();
        // Uuids 10 to 13 each have a dedicated preview call on PendantSoundManager. Any other uuid
        // goes to playCustomAudio as an int, so every tap plays something.
        if (customAudioBean.getUuid() == 10) {
            PendantSoundManager.getInstance().playPendantSource();
        } else if (customAudioBean.getUuid() == 11) {
            //播放光剑声
            PendantSoundManager.getInstance().playLightSaberTest();
        } else if (customAudioBean.getUuid() == 12) {
            //播放激光声
            PendantSoundManager.getInstance().playLaserTest();
        } else if (customAudioBean.getUuid() == 13) {
            //播放哨子
            PendantSoundManager.getInstance().playWhistleTest();
        } else {
            PendantSoundManager.getInstance().playCustomAudio((int) customAudioBean.getUuid());
        }
        // The choice is saved on each tap, keyed by bleName, so closing the dialog needs no
        // further save step.
        mAppConfigViewModel.updatePendantConfigAudio(bleName, (int) customAudioBean.getUuid(), customAudioBean.getNickname());
        // Returning true tells ExpandableListView the child click has been handled.
        return true;
    }



    //根据音频名称获取R.raw资源ID
    private int getRawResourceIdByName(String resName) {
        // Resolves a raw resource id from its name within the activity's package; getIdentifier
        // yields 0 when no such resource exists.
        return getResources().getIdentifier(resName, "raw", getActivity().getPackageName());
    }

    /**
     * DataBinding 点击回调
     */
    public class ClickProxy {
        /**
         * Both buttons only dismiss, because onChildClick has already saved the selection.
         */
        public void cancel() {
            dismiss();
        }

        public void confirm() {
            dismiss();
        }
    }
}
