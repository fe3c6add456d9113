/*
 * Shows a full-screen dialog for choosing the tone of one transmitter slot (position) on the
 * device named bleName, from two lists: bundled presets parsed from a raw JSON catalogue into an
 * expandable list, and the user's cut audio files loaded from the database into a second list.
 * init() reads the arguments, starts initData (which builds the preset list and then calls
 * initCustomAudio) and creates the cut-audio adapter in initView. The two lists share one
 * selection: mSelectAudio plus the checked flags, which each click resets across both lists before
 * marking its own row and playing a preview. ClickProxy.confirm compares the chosen CRC with the
 * slot's current CRC and posts an EventBus event only when they differ. chooseCustomAudio picks an
 * outside file and hands it to CutAudioFragment through mHandler; InitCustomAudioEvent reloads the
 * cut list.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4ChooseCustomAudioBinding;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.AudioCommandEvent;
import com.telrolio.ebell.event.AudioTransmitterEvent;
import com.telrolio.ebell.event.InitCustomAudioEvent;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AudioCutAdapter;
import com.telrolio.ebell.ui.adapter.CustomAudioAdapter;
import com.telrolio.ebell.ui.fragment.CutAudioFragment;
import com.telrolio.ebell.ui.fragment.EditAudioDialogFragment;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.utils.GlideEngine;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class R4CustomAudioChooseFragment extends BaseHardwareDialogFragment<FragmentR4ChooseCustomAudioBinding> implements ExpandableListView.OnChildClickListener, OnItemChildClickListener, OnItemClickListener {
    private final static String TAG = "CustomAudioChooseFragment";
    /**
     * Message code that mHandler turns into showing CutAudioFragment for choosePath.
     */
    private static final int STEP_CUTE = 1;
    private CustomAudioEntity mCustomAudioEntity;
    private CustomAudioAdapter mAdapter;
    /**
     * Starts as an empty bean, so confirm with nothing picked sees an empty name and only
     * dismisses.
     */
    private CustomAudioBean mSelectAudio = new CustomAudioBean();
    private int deviceType;
    private String bleName;
    /**
     * Index of the transmitter slot inside the device's TransmitterStatus list; used for every CRC
     * lookup.
     */
    private int position;
    private AudioViewModel mAudioViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private List<CustomAudioType> mCustomAudioTypeList;
    private List<CustomAudioBean> mCustomCutAudios;
    private AudioCutAdapter mAudioCutAdapter;
    private String choosePath;
    /**
     * Runs on the main looper so the delayed STEP_CUTE message can show a child dialog;
     * onDestroyView drops any pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case STEP_CUTE:
                    CutAudioFragment.newInstance(0, deviceType, choosePath).show(getChildFragmentManager(), "audioCut");
                    break;
            }

        }
    };

    /**
     * Packs the arguments that initArguments reads back when init() runs.
     */
    public static R4CustomAudioChooseFragment newInstance(int deviceType, String bleName, int mode, int position) {
        R4CustomAudioChooseFragment fragment = new R4CustomAudioChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("position", position);
        bundle.putInt("deviceType", deviceType);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the dialog window a transparent background and stretches it to MATCH_PARENT in both
     * directions.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        getActivity().getWindowManager().getDefaultDisplay();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViewModel() {
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_choose_custom_audio)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        initArguments();
        initData();
        initView();
    }

    private void initCustomAudio() {
        // Loads the cut audios saved for type 0 and rebuilds mCustomCutAudios from scratch; both
        // the first load and InitCustomAudioEvent go through here.
        mAudioViewModel.getCutAudios(0, new DbRepository.DbDataCallBack<List<CutAudioEntity>>() {
            @Override
            public void onSuccess(List<CutAudioEntity> mAudioEntities) {
                // A fresh list on every call, so rows from an earlier load never linger; with no
                // entities the adapter gets an empty list.
                mCustomCutAudios = new ArrayList<>();
                if (mAudioEntities != null && mAudioEntities.size() > 0) {
                    for (CutAudioEntity mAudioEntity : mAudioEntities) {
                        // Entries whose file is gone from disk are left out of the list.
                        if (FileUtils.isFileExists(mAudioEntity.path)) {
                            CustomAudioBean mCutAudio = new CustomAudioBean();
                            mCutAudio.setId(mAudioEntity.id);
                            mCutAudio.setPath(mAudioEntity.path);
                            mCutAudio.setType(2);
                            mCutAudio.setNickname(mAudioEntity.nickname);
                            mCutAudio.setName(mAudioEntity.fileName);
                            mCutAudio.setUuid(mAudioEntity.uuid);
                            // Row CRC is CRC-16/CCITT-FALSE over the file name's bytes, the same
                            // way presets get theirs in initData.
                            mCutAudio.setCrc(CrcUtils.crc_16_CCITT_False(mAudioEntity.fileName.getBytes(), mAudioEntity.fileName.getBytes().length));
                            // Stays 0 when deviceType is neither 4 nor 6 or the device has no
                            // detail entry in its map.
                            int crc = 0;
                            if (deviceType == 4) {
                                CubeDetail mCubeDetail = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName);
                                if (mCubeDetail != null) {
                                    crc = mCubeDetail.getTransmitterStatus().get(position).getCrc();
                                }
                            } else if (deviceType == 6) {
                                R4Detail mCubeDetail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
                                if (mCubeDetail != null) {
                                    crc = mCubeDetail.getTransmitterStatus().get(position).getCrc();
                                }
                            }
                            // The stored entity CRC, not the name-derived one, is compared with
                            // the slot's reported CRC; e.g. slot CRC 0x1A2B and stored 0x1A2B
                            // marks this row checked and preselects it.
                            if (crc == mAudioEntity.crc) {
                                // A separate copy, so later changes to the row's checked flag do
                                // not change mSelectAudio; if several rows match, the last one is
                                // the selection.
                                mSelectAudio = new CustomAudioBean();
                                mSelectAudio.setType(mCutAudio.getType());
                                mSelectAudio.setPath(mCutAudio.getPath());
                                mSelectAudio.setUuid(mCutAudio.getUuid());
                                mSelectAudio.setName(mCutAudio.getName());
                                mSelectAudio.setCrc(mAudioEntity.crc);
                                mSelectAudio.setNickname(mCutAudio.getNickname());
                                mCutAudio.setChecked(true);
                            }
                            mCustomCutAudios.add(mCutAudio);
                        }
                    }
                }
                // Needs mAudioCutAdapter, which initView creates during init().
                mAudioCutAdapter.setNewInstance(mCustomCutAudios);
            }
        });
    }

    private void initArguments() {
        position = getArguments().getInt("position");
        bleName = getArguments().getString("bleName");
        deviceType = getArguments().getInt("deviceType");
    }

    private void initData() {

        // Reads the saved custom-audio entity for this device and slot, then builds the preset
        // list inside the callback.
        mAudioViewModel.getCustomAudio(bleName, position, new DbRepository.DbDataCallBack<CustomAudioEntity>() {
            @Override
            public void onSuccess(CustomAudioEntity data) {
                mCustomAudioEntity = data;
                String customAudio = ResourceUtils.readRaw2String(R.raw.r4_custom_audio);
                mCustomAudioTypeList = new Gson().fromJson(customAudio, new TypeToken<ArrayList<CustomAudioType>>() {
                }.getType());
                // Always read from the R4 map, whatever deviceType is; it throws if bleName has no
                // entry there.
                TransmitterStatus mTransmitterStatus = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName).getTransmitterStatus().get(position);
                for (CustomAudioType mCustomAudioType : mCustomAudioTypeList) {
                    List<CustomAudioBean> mAudioBeans = mCustomAudioType.getChild();
                    if (mAudioBeans != null && mAudioBeans.size() > 0) {
                        for (CustomAudioBean mAudioBean : mAudioBeans) {
                            // Each preset's CRC comes from its name so it can be compared with the
                            // CRC the transmitter reports.
                            mAudioBean.setCrc(CrcUtils.crc_16_CCITT_False(mAudioBean.getName().getBytes(), mAudioBean.getName().getBytes().length));
                            // Checked flags are set from the CRC only while the slot's tone is 6;
                            // for any other tone they stay as parsed from the JSON.
                            if (mTransmitterStatus.getTone() == 6) {
                                if (mTransmitterStatus.getCrc() == mAudioBean.getCrc()) {
                                    mAudioBean.setChecked(true);
                                } else {
                                    mAudioBean.setChecked(false);
                                }
                            }
                        }
                    }
                    mAdapter = new CustomAudioAdapter(mContext, mCustomAudioTypeList);
                    mBinding.customAudio.setAdapter(mAdapter);
                    mBinding.customAudio.setOnChildClickListener(R4CustomAudioChooseFragment.this);
                    //全部展开
                    int count = mBinding.customAudio.getCount();
                    for (int i = 0; i < count; i++) {
                        mBinding.customAudio.expandGroup(i);
                    }
                    // Fills the cut-audio list after the preset list, so both lists reflect the
                    // slot's current tone.
                    initCustomAudio();
                }

            }
        });
    }

    private void initView() {
        mAudioCutAdapter = new AudioCutAdapter(R.layout.item_mine_cut_audio);
        mBinding.mineAudio.setAdapter(mAudioCutAdapter);
        mAudioCutAdapter.setOnItemChildClickListener(this);
        mAudioCutAdapter.setOnItemClickListener(this);
        // Only taps on the item_edit view reach onItemChildClick; taps elsewhere on a row reach
        // onItemClick.
        mAudioCutAdapter.addChildClickViewIds(R.id.item_edit);
        DeviceInfo mDeviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The repeater tip is shown for connect types 2 and 3 and hidden for any other type.
        if (mDeviceInfo.getConnectType() == 2 || mDeviceInfo.getConnectType() == 3) {
            mBinding.repeaterTip.setVisibility(View.VISIBLE);
        } else {
            mBinding.repeaterTip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Clears every preset so that only one row across both lists stays checked.
        for (CustomAudioType mCustomAudioType : mCustomAudioTypeList) {
            //此番全部选中为false
            List<CustomAudioBean> mAudioBeans = mCustomAudioType.getChild();
            if (mAudioBeans != null && mAudioBeans.size() > 0) {

                for (CustomAudioBean mAudioBean : mAudioBeans) {
                    mAudioBean.setChecked(false);
                }
            }
        }
        if (mCustomCutAudios != null && mCustomCutAudios.size() > 0) {
            for (CustomAudioBean mCutAudio : mCustomCutAudios) {
                mCutAudio.setChecked(false);
            }
            //更新选中我的剪切音频列表
            mAudioCutAdapter.notifyDataSetChanged();
        }
        // The tapped preset object itself becomes the selection, so the name-based CRC computed in
        // initData is the one confirm compares.
        CustomAudioBean mCustomAudioBean = mCustomAudioTypeList.get(groupPosition).getChild().get(childPosition);
        mCustomAudioBean.setChecked(true);
        mSelectAudio = mCustomAudioBean;
        mSelectAudio.setType(mCustomAudioBean.getType());
        // For presets the path holds the audio field, which is a raw resource name, not a file
        // path.
        mSelectAudio.setPath(mCustomAudioBean.getAudio());
        mSelectAudio.setUuid(mCustomAudioBean.getUuid());
        mSelectAudio.setName(mCustomAudioBean.getName());
        mSelectAudio.setNickname(mCustomAudioBean.getNickname());
        mAdapter.notifyDataSetChanged();
        // The audio field must name an existing raw resource: getIdentifier returns 0 otherwise
        // and openRawResourceFd then throws NotFoundException.
        AssetFileDescriptor afd = getResources().openRawResourceFd(getRawResourceIdByName(mCustomAudioBean.getAudio()));
        MediaPlayManager.getInstance().playRaw(afd);
        // Returning true consumes the click.
        return true;
    }

    /**
     * Looks up a raw resource ID by name in the activity's package; 0 means no such resource.
     */
    private int getRawResourceIdByName(String resName) {
        return getResources().getIdentifier(resName, "raw", getActivity().getPackageName());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens the edit dialog for this cut audio with its uuid, nickname and path; the trailing
        // 0 is passed through as given.
        CustomAudioBean mCutAudioEntity = mAudioCutAdapter.getItem(position);
        EditAudioDialogFragment.newInstance(mCutAudioEntity.getUuid(), mCutAudioEntity.getNickname(), mCutAudioEntity.getPath(), 0).show(getChildFragmentManager(), "EditAudioDialog");

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears every preset check before the cut row is marked, mirroring onChildClick.
        if (mCustomAudioTypeList != null && mCustomAudioTypeList.size() > 0) {
            for (CustomAudioType mCustomAudioType : mCustomAudioTypeList) {
                List<CustomAudioBean> mAudioBeans = mCustomAudioType.getChild();
                if (mAudioBeans != null && mAudioBeans.size() > 0) {
                    for (CustomAudioBean mAudioBean : mAudioBeans) {
                        mAudioBean.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Rows exist only after initCustomAudio has filled mCustomCutAudios, so the list is
        // non-null whenever a row can be tapped.
        for (CustomAudioBean mCutAudio : mCustomCutAudios) {
            mCutAudio.setChecked(false);
        }
        CustomAudioBean mCutAudioEntity = mAudioCutAdapter.getItem(position);
        mCutAudioEntity.setChecked(true);
        // The row bean itself becomes the selection, so confirm compares its name-derived CRC, not
        // the stored entity CRC used for preselection.
        mSelectAudio = mCutAudioEntity;
        // Type 2 is forced so that confirm sends this choice as a cut audio file.
        mSelectAudio.setType(2);
        mAudioCutAdapter.notifyDataSetChanged();
        //播放音频文件
        if (FileUtils.isFileExists(mSelectAudio.getPath())) {
            MediaPlayManager.getInstance().playFilePath(mSelectAudio.getPath());
        }
    }

    /**
     * Reloads the cut-audio list from the database when this event arrives.
     */
    @Subscribe
    public void onEvent(InitCustomAudioEvent mEvent) {
        initCustomAudio();
    }

    /**
     * Closes this chooser whenever any AudioTransmitterEvent is posted, including the one confirm
     * posts itself.
     */
    @Subscribe
    public void onEvent(AudioTransmitterEvent mEvent) {
        dismiss();
    }

    public class ClickProxy {

        public void cancel() {
            dismiss();
        }

        public void confirm() {
            // Debounced so that a quick double tap cannot post the command twice.
            if (DebounceUtil.isClickAllowed()) {
                // An empty name means nothing was picked yet.
                if (TextUtils.isEmpty(mSelectAudio.getName())) {
                    dismiss();
                    return;
                }
                // Assumes bleName has an entry in the R4 map; if the chosen CRC already equals the
                // slot's, nothing is sent.
                TransmitterStatus mTransmitterStatus = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName).getTransmitterStatus().get(position);
                if (mSelectAudio.getCrc() == mTransmitterStatus.getCrc()) {
                    dismiss();
                    return;
                }
                // Types 2 and 3 send the file itself with its path, name, nickname and uuid; every
                // other type is a preset and sends only an AudioCommandEvent with deviceType, 1
                // and the uuid.
                if (mSelectAudio.getType() == 2) {
                    //说明是我的剪切音频
                    EventBus.getDefault().post(new AudioTransmitterEvent(mSelectAudio.getPath(), mSelectAudio.getName(), mSelectAudio.getNickname(), mSelectAudio.getUuid(), 2));
                } else if (mSelectAudio.getType() == 3) {
                    EventBus.getDefault().post(new AudioTransmitterEvent(mSelectAudio.getPath(), mSelectAudio.getName(), mSelectAudio.getNickname(), mSelectAudio.getUuid(), 3));
                } else {
                    EventBus.getDefault().post(new AudioCommandEvent(deviceType, 1, mSelectAudio.getUuid()));
                }
                dismiss();
            }
        }

        public void chooseCustomAudio() {
            // Opens a single-select audio picker with the camera entry hidden that returns as soon
            // as one item is picked.
            PictureSelector.create(getActivity())
                    .openGallery(SelectMimeType.ofAudio())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDisplayCamera(false)
                    .isDirectReturnSingle(true)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Logs the real path of every returned item before the empty check.
                            for (LocalMedia media : result) {
                                Log.d(TAG, media.getRealPath());
                            }
                            if (result.size() == 0) {
                                return;
                            }
                            // Only the first result is used; the cut dialog is shown 500 ms later
                            // through mHandler, not from inside this callback.
                            choosePath = result.get(0).getRealPath();
                            mHandler.sendEmptyMessageDelayed(STEP_CUTE, 500);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }


    }

    @Override
    public void onDestroyView() {
        // Drops a pending STEP_CUTE so CutAudioFragment is never shown on the child fragment
        // manager after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
