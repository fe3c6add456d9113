/*
 * Lets the user pick the sound for one alarm slot (position) of one Bluetooth device (bleName).
 * The sound comes either from a built-in catalogue parsed from a bundled raw JSON file or from the
 * user's own trimmed recordings stored in the database. init runs initArguments, initData, initCrc
 * and initView in that order. initData's database callback fills the expandable catalogue, marks
 * the entry matching the transmitter's reported tone or CRC, and then loads the recordings list
 * through initCustomAudio. A click in either list clears every check mark in both lists, checks
 * the row, keeps it in mSelectAudio and previews it. ClickProxy.confirm saves catalogue picks and
 * posts a command or transmitter event on the EventBus.
 */
package com.telrolio.ebell.ui.fragment;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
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
import com.telrolio.ebell.databinding.FragmentChooseCustomAudioBinding;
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
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.utils.GlideEngine;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for catalogue child clicks, for recording row clicks and for the recording
 * row's edit button. The three handlers share the checked flags of both lists and mSelectAudio.
 */
public class CustomAudioChooseFragment extends BaseHardwareDialogFragment<FragmentChooseCustomAudioBinding>
        implements ExpandableListView.OnChildClickListener, OnItemChildClickListener, OnItemClickListener {
    private static final String TAG = CustomAudioChooseFragment.class.getSimpleName();
    /**
     * Key into mCubeHashMap, mR4HashMap and DeviceStatusManager, and stored as bluetoothName in a
     * newly inserted record.
     */
    private String bleName;
    /**
     * Alarm slot index: 0 to 7 select alarm1Crc to alarm8Crc, and it also indexes the transmitter
     * status list and is saved as alarmNo.
     */
    private int position;

    private AudioViewModel mAudioViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    /**
     * Saved record for this device and slot, as returned by getCustomAudio. confirm updates it
     * when its id is set and otherwise replaces it with a new entity and inserts that. Its
     * audioType, crc and audioId feed the recording check rule and the command events.
     */
    private CustomAudioEntity mCustomAudioEntity;

    private AudioCutAdapter mAudioCutAdapter;
    /**
     * Type 2 beans built from the recordings whose files still exist. The same list is given to
     * mAudioCutAdapter, so after its flags change a notifyDataSetChanged repaints the rows.
     */
    private List<CustomAudioBean> mCustomCutAudios;

    /**
     * Catalogue groups parsed from the raw JSON. onChildClick indexes their children directly by
     * groupPosition and childPosition.
     */
    private List<CustomAudioType> mCustomAudioTypeList;
    private CustomAudioAdapter mAdapter;

    /**
     * Current choice. It starts as a fresh bean, and confirm treats an empty name as nothing
     * chosen. Once a row is picked, it is the very bean held by a list, so setter calls on it
     * change that row's data too.
     */
    private CustomAudioBean mSelectAudio = new CustomAudioBean();

    /**
     * txCrc comes from this slot's transmitter status entry and rxCrc from the slot's alarmNCrc
     * field. Both stay 0 when the device type is neither 4 nor 6 or the device detail is missing.
     * A recording counts as already on the device only when both are equal and match the CRC of
     * its file name.
     */
    private int txCrc = 0;
    private int rxCrc = 0;

    /**
     * 4 reads the cube map and 6 reads the R4 map. The value is also passed to CutAudioFragment
     * and to AudioCommandEvent.
     */
    private int deviceType;

    /**
     * Message code that makes mHandler open the trimming dialog.
     */
    private static final int STEP_CUTE = 1;

    /**
     * Real path of the file picked in chooseCustomAudio, read when the STEP_CUTE message is
     * handled.
     */
    private String choosePath;

    /**
     * Bound to the main looper, so the trimming dialog is created and shown on the UI thread
     * whichever thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case STEP_CUTE:
                    // The leading 0 matches the 0 passed to getCutAudios and to
                    // EditAudioDialogFragment.
                    CutAudioFragment cutAudioFragment = CutAudioFragment.newInstance(0, deviceType, choosePath);
                    cutAudioFragment.show(getChildFragmentManager(), "audioCut");
                    break;
            }
        }
    };

    /**
     * initArguments reads these three values back under the same keys, so renaming a key means
     * changing both places.
     */
    public static CustomAudioChooseFragment newInstance(int deviceType, String bleName, int position) {
        CustomAudioChooseFragment fragment = new CustomAudioChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("position", position);
        bundle.putInt("deviceType", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Makes the dialog window transparent and stretches it to MATCH_PARENT in both directions.
        // The changed attributes only take effect once they are written back with setAttributes.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

    }

    @Override
    protected void initViewModel() {
        // The audio model is scoped to this fragment. The device data and app config models are
        // application scoped, so the device maps and the refresh in confirm are shared with the
        // rest of the app.
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the click variable; this is how cancel, confirm and
        // chooseCustomAudio get invoked.
        return new DataBindingConfig(R.layout.fragment_choose_custom_audio)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {

        // Arguments come first because every later step keys on bleName, position and deviceType.
        // initCustomAudio, reached from initData's callback, reads txCrc, rxCrc and
        // mAudioCutAdapter, which initCrc and initView set.
        initArguments();

        initData();

        initCrc();

        initView();

    }

    /**
     * Reads the two CRCs for this slot. Example: with deviceType 4 and position 2, rxCrc takes
     * alarm3Crc and txCrc takes the CRC of transmitter status entry 2. A position outside 0 to 7
     * leaves rxCrc at 0 while txCrc is still read by index.
     */
    private void initCrc() {

        if (deviceType == 4) {
            // A bleName missing from the map yields a null detail, and both CRCs then stay 0.
            CubeDetail cubeDetail = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName);
            if (cubeDetail != null) {
                switch (position) {
                    case 0:
                        rxCrc = cubeDetail.getCubeBean().alarm1Crc;
                        break;
                    case 1:
                        rxCrc = cubeDetail.getCubeBean().alarm2Crc;
                        break;
                    case 2:
                        rxCrc = cubeDetail.getCubeBean().alarm3Crc;
                        break;
                    case 3:
                        rxCrc = cubeDetail.getCubeBean().alarm4Crc;
                        break;
                    case 4:
                        rxCrc = cubeDetail.getCubeBean().alarm5Crc;
                        break;
                    case 5:
                        rxCrc = cubeDetail.getCubeBean().alarm6Crc;
                        break;
                    case 6:
                        rxCrc = cubeDetail.getCubeBean().alarm7Crc;
                        break;
                    case 7:
                        rxCrc = cubeDetail.getCubeBean().alarm8Crc;
                        break;
                }

                txCrc = cubeDetail.getTransmitterStatus().get(position).getCrc();
            }
        } else if (deviceType == 6) {
            // The same mapping as the cube branch, read from the R4 bean and its transmitter
            // status list.
            R4Detail r4Detail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
            if (r4Detail != null) {
                switch (position) {
                    case 0:
                        rxCrc = r4Detail.getR4Bean().alarm1Crc;
                        break;
                    case 1:
                        rxCrc = r4Detail.getR4Bean().alarm2Crc;
                        break;
                    case 2:
                        rxCrc = r4Detail.getR4Bean().alarm3Crc;
                        break;
                    case 3:
                        rxCrc = r4Detail.getR4Bean().alarm4Crc;
                        break;
                    case 4:
                        rxCrc = r4Detail.getR4Bean().alarm5Crc;
                        break;
                    case 5:
                        rxCrc = r4Detail.getR4Bean().alarm6Crc;
                        break;
                    case 6:
                        rxCrc = r4Detail.getR4Bean().alarm7Crc;
                        break;
                    case 7:
                        rxCrc = r4Detail.getR4Bean().alarm8Crc;
                        break;
                }

                txCrc = r4Detail.getTransmitterStatus().get(position).getCrc();
            }
        }
    }

    /**
     * Rebuilds the recordings list from the database entries of category 0. Each kept entry
     * becomes a type 2 bean whose crc is the CRC-16/CCITT-FALSE of its file name bytes, not of the
     * audio data. Each call creates new beans, so check marks return to the stored-match rule
     * below.
     */
    private void initCustomAudio() {

        mAudioViewModel.getCutAudios(0, new DbRepository.DbDataCallBack<List<CutAudioEntity>>() {
            @Override
            public void onSuccess(List<CutAudioEntity> cutAudioEntities) {

                mCustomCutAudios = new ArrayList<>();

                // A null or empty result still replaces the adapter data, with an empty list.
                if (cutAudioEntities != null && cutAudioEntities.size() > 0) {
                    for (CutAudioEntity entity : cutAudioEntities) {

                        // Entries whose file no longer exists on storage are left out of the list;
                        // their database rows are not touched.
                        if (!FileUtils.isFileExists(entity.path)) {
                            continue;
                        }

                        CustomAudioBean customAudioBean = new CustomAudioBean();
                        customAudioBean.setId(entity.id);
                        customAudioBean.setPath(entity.path);
                        customAudioBean.setType(2);
                        customAudioBean.setNickname(entity.nickname);
                        customAudioBean.setName(entity.fileName);
                        customAudioBean.setUuid(entity.uuid);
                        customAudioBean.setCrc(CrcUtils.crc_16_CCITT_False(entity.fileName.getBytes(), entity.fileName.getBytes().length));

                        // Pre-checks a recording only when the saved choice for the slot is a
                        // recording (audioType 2), txCrc equals the entry's stored crc, and rxCrc
                        // equals txCrc. Example: rxCrc = txCrc = entity.crc = 0x1234 checks the
                        // row; if rxCrc is 0x0000 instead, nothing is checked.
                        if (mCustomAudioEntity != null && mCustomAudioEntity.audioType == 2
                                && txCrc == entity.crc
                                && rxCrc == txCrc) {
                            customAudioBean.setChecked(true);
                        }

                        mCustomCutAudios.add(customAudioBean);
                    }
                }

                // Gives the list itself to the adapter, so later flag edits on mCustomCutAudios
                // appear after notifyDataSetChanged.
                mAudioCutAdapter.setNewInstance(mCustomCutAudios);
            }
        });
    }

    private void initArguments() {
        // Keys match those written in newInstance.
        position = getArguments().getInt("position");
        bleName = getArguments().getString("bleName");
        deviceType = getArguments().getInt("deviceType");
    }

    private void initData() {
        // Looks up the saved record for (bleName, position). Everything else here runs inside the
        // callback, so the catalogue is built only after that lookup returns.
        mAudioViewModel.getCustomAudio(bleName, position, new DbRepository.DbDataCallBack<CustomAudioEntity>() {
            @Override
            public void onSuccess(CustomAudioEntity entity) {

                mCustomAudioEntity = entity;
                //获取raw资源的方式Activity/Fragment
                String json = ResourceUtils.readRaw2String(R.raw.cube_beep);
                // The JSON is parsed into new objects on every call, so catalogue check marks are
                // set from scratch each time it loads.
                Gson gson = new Gson();
                mCustomAudioTypeList = gson.fromJson(json, new TypeToken<ArrayList<CustomAudioType>>() {
                }.getType());

                TransmitterStatus transmitterStatus;
                // Any device type other than 4 reads the R4 map here, while initCrc handles only 4
                // and 6.
                if (deviceType == 4) {
                    transmitterStatus = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName).getTransmitterStatus().get(position);
                } else {
                    transmitterStatus = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName).getTransmitterStatus().get(position);
                }
                //自定义音选中
                for (CustomAudioType type : mCustomAudioTypeList) {

                    List<CustomAudioBean> customAudioBeanList = type.getChild();
                    if (customAudioBeanList != null && customAudioBeanList.size() > 0) {


                        for (CustomAudioBean bean : customAudioBeanList) {

                            if (deviceType == 4) {
                                //tone 大于9为自定义音
                                if (transmitterStatus.getTone() > 9) {

                                    // For a cube with a tone above 9, the bean whose uuid equals
                                    // the tone is checked and the other beans keep their flags.
                                    // Example: tone 12 checks the bean with uuid 12.
                                    if (transmitterStatus.getTone() == bean.getUuid()) {
                                        bean.setChecked(true);
                                    }

                                } else {
                                    // For a tone of 9 or less, each bean is checked or cleared by
                                    // comparing the transmitter CRC with the CRC of the bean's
                                    // name, the same name-based CRC used for recordings.
                                    if (transmitterStatus.getCrc() == CrcUtils.crc_16_CCITT_False(bean.getName().getBytes(), bean.getName().getBytes().length)) {
                                        bean.setChecked(true);
                                    } else {
                                        bean.setChecked(false);
                                    }
                                }
                            } else if (deviceType == 6) {
                                //tone 在8到16之间时按uuid选中

                                if (transmitterStatus.getTone() >= 8 && transmitterStatus.getTone() <= 16) {
                                    // A tone outside 8 to 16, such as 17, leaves every flag as it
                                    // was loaded.
                                    if (transmitterStatus.getTone() == bean.getUuid()) {
                                        bean.setChecked(true);
                                    }
                                }
                            }
                        }
                    }

                    // The adapter wraps mCustomAudioTypeList itself, which lets the click handlers
                    // change flags on it and then call notifyDataSetChanged.
                    mAdapter = new CustomAudioAdapter(mContext, mCustomAudioTypeList);
                    mBinding.customAudio.setAdapter(mAdapter);
                    mBinding.customAudio.setOnChildClickListener(CustomAudioChooseFragment.this);

                    //展开全部
                    int count = mBinding.customAudio.getCount();
                    for (int i = 0; i < count; i++) {
                        mBinding.customAudio.expandGroup(i);
                    }

                    //init myself audio
                    initCustomAudio();
                }
            }
        });
    }

    private void initView() {

        // Only item_edit is registered as a child view, so taps on it go to onItemChildClick and
        // taps elsewhere on the row go to onItemClick.
        mAudioCutAdapter = new AudioCutAdapter(R.layout.item_mine_cut_audio);
        mBinding.mineAudio.setAdapter(mAudioCutAdapter);
        mAudioCutAdapter.setOnItemChildClickListener(this);
        mAudioCutAdapter.setOnItemClickListener(this);
        mAudioCutAdapter.addChildClickViewIds(R.id.item_edit);

        // Connection details are looked up by bleName; connect types 2 and 3 show the repeater
        // tip.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        //判断如果不是中继设备，不显示选择声音的tip
        if (deviceInfo.getConnectType() == 2 ||
                deviceInfo.getConnectType() == 3) {
            mBinding.repeaterTip.setVisibility(View.VISIBLE);
        } else {
            mBinding.repeaterTip.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        for (CustomAudioType type : mCustomAudioTypeList) {
            List<CustomAudioBean> customAudioBeanList = type.getChild();
            if (customAudioBeanList != null && customAudioBeanList.size() > 0) {
                for (CustomAudioBean bean : customAudioBeanList) {
                    bean.setChecked(false);
                }
            }
        }

        if (mCustomCutAudios != null && mCustomCutAudios.size() > 0) {

            for (CustomAudioBean bean : mCustomCutAudios) {
                bean.setChecked(false);
            }

            mAudioCutAdapter.notifyDataSetChanged();
        }

        // groupPosition and childPosition index mCustomAudioTypeList directly, the same data the
        // adapter shows.
        CustomAudioBean audio = mCustomAudioTypeList.get(groupPosition).getChild().get(childPosition);
        audio.setChecked(true);

        // mSelectAudio is now the same object as audio, so most of the following setters write a
        // value back onto itself. The one real change is that path takes the bean's audio resource
        // name.
        mSelectAudio = audio;
        mSelectAudio.setType(audio.getType());
        mSelectAudio.setPath(audio.getAudio());
        mSelectAudio.setUuid(audio.getUuid());
        mSelectAudio.setName(audio.getName());
        mSelectAudio.setNickname(audio.getNickname());

        mAdapter.notifyDataSetChanged();

        // The audio string is resolved as a raw resource name; getIdentifier returns 0 when no raw
        // resource has that name.
        AssetFileDescriptor afd = getResources().openRawResourceFd(getRawResourceIdByName(audio.getAudio()));
        MediaPlayManager.getInstance().playRaw(afd);

        return true;
    }

    private int getRawResourceIdByName(String resName) {
        // Resolves the name at runtime among the raw resources of the app's own package.
        return getResources().getIdentifier(resName, "raw", getActivity().getPackageName());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens the edit dialog with the tapped recording's uuid, nickname and path plus the same
        // category 0.
        CustomAudioBean cutAudioEntity = mAudioCutAdapter.getItem(position);

        EditAudioDialogFragment dialogFragment = EditAudioDialogFragment.newInstance(cutAudioEntity.getUuid(), cutAudioEntity.getNickname(), cutAudioEntity.getPath(), 0);
        dialogFragment.show(getChildFragmentManager(), "EditAudioDialog");
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


        /*强制设置默认自定义相关状态为未选中*/
        if (mCustomAudioTypeList != null && mCustomAudioTypeList.size() > 0) {
            for (CustomAudioType type : mCustomAudioTypeList) {
                List<CustomAudioBean> customAudioBeanList = type.getChild();
                if (customAudioBeanList != null && customAudioBeanList.size() > 0) {
                    for (CustomAudioBean bean : customAudioBeanList) {
                        bean.setChecked(false);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        }

        // Recording rows only come from setNewInstance(mCustomCutAudios) in initCustomAudio, so
        // once a row can be tapped this list has been set.
        for (CustomAudioBean bean : mCustomCutAudios) {
            bean.setChecked(false);
        }

        CustomAudioBean customAudioBean = mAudioCutAdapter.getItem(position);
        customAudioBean.setChecked(true);

        mSelectAudio = customAudioBean;
        mSelectAudio.setType(2);

        mAudioCutAdapter.notifyDataSetChanged();

        // The file is checked again before playing, since it can be removed after the list was
        // built.
        if (FileUtils.isFileExists(mSelectAudio.getPath())) {
            MediaPlayManager.getInstance().playFilePath(mSelectAudio.getPath());
        }
    }

    /**
     * Click handlers the layout reaches through the bound click variable.
     */
    public class ClickProxy {

        public void cancel() {
            dismiss();
        }

        /**
         * With no name, only closes the dialog. A type 1 pick is saved for the slot first. Types 2
         * and 3 post an AudioCommandEvent with the saved record's audioId when rxCrc, txCrc and
         * the CRC of the selected name all agree; otherwise they post an AudioTransmitterEvent
         * with the file's path, name, nickname and uuid. Example: rxCrc = txCrc = CRC(name) takes
         * the command branch, and any mismatch takes the transmitter branch.
         */
        public void confirm() {

            if (TextUtils.isEmpty(mSelectAudio.getName())) {
                dismiss();
                return;
            }

            if (mSelectAudio.getType() == 1) {

                // A record with a null id counts as not yet stored, so a new entity is built and
                // inserted; otherwise its fields are overwritten and updated by id. Either way, a
                // successful write makes mAppConfigViewModel reload its custom audio data.
                if (mCustomAudioEntity.id == null) {

                    mCustomAudioEntity = new CustomAudioEntity();
                    mCustomAudioEntity.bluetoothName = bleName;
                    mCustomAudioEntity.alarmNo = position;
                    mCustomAudioEntity.fileName = mSelectAudio.getAudio();
                    // The selection's uuid is narrowed to int to fit audioId.
                    mCustomAudioEntity.audioId = (int) mSelectAudio.getUuid();
                    mCustomAudioEntity.audioType = mSelectAudio.getType();

                    mAudioViewModel.insertCustomAudio(mCustomAudioEntity, new DbRepository.DbDataCallBack<Long>() {
                        @Override
                        public void onSuccess(Long rowId) {
                            mAppConfigViewModel.getCustomAudio();
                        }
                    });

                } else {

                    mCustomAudioEntity.audioId = (int) mSelectAudio.getUuid();
                    mCustomAudioEntity.audioType = mSelectAudio.getType();
                    mCustomAudioEntity.fileName = mSelectAudio.getAudio();
                    mCustomAudioEntity.path = mSelectAudio.getPath();

                    mAudioViewModel.updateCustomAudioById(mCustomAudioEntity.id,
                            mCustomAudioEntity.audioType, mCustomAudioEntity.audioId,
                            mCustomAudioEntity.fileName, mCustomAudioEntity.path, new DbRepository.DbDataCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean v) {
                                    mAppConfigViewModel.getCustomAudio();
                                }
                            });

                }
            }

            if (mSelectAudio.getType() == 2) {
                // Uses the same name-based CRC as initCustomAudio. The audioId sent here comes
                // from the saved record, not from the selection.
                if (rxCrc == txCrc
                        && txCrc == CrcUtils.crc_16_CCITT_False(mSelectAudio.getName().getBytes(), mSelectAudio.getName().getBytes().length)) {
                    EventBus.getDefault().post(new AudioCommandEvent(deviceType, 2, mCustomAudioEntity.audioId));
                } else {
                    EventBus.getDefault().post(new AudioTransmitterEvent(mSelectAudio.getPath(), mSelectAudio.getName(), mSelectAudio.getNickname(), mSelectAudio.getUuid(), 2));
                }

            } else if (mSelectAudio.getType() == 3) {
                if (rxCrc == txCrc
                        && txCrc == CrcUtils.crc_16_CCITT_False(mSelectAudio.getName().getBytes(), mSelectAudio.getName().getBytes().length)) {
                    EventBus.getDefault().post(new AudioCommandEvent(deviceType, 3, mCustomAudioEntity.audioId));
                } else {
                    EventBus.getDefault().post(new AudioTransmitterEvent(mSelectAudio.getPath(), mSelectAudio.getName(), mSelectAudio.getNickname(), mSelectAudio.getUuid(), 3));
                }
            } else {
                // Any type other than 2 or 3, including catalogue type 1, sends the selection's
                // uuid with kind 1.
                EventBus.getDefault().post(new AudioCommandEvent(deviceType, 1, mSelectAudio.getUuid()));
            }
            // Every branch that passes the empty-name check ends by closing the dialog after its
            // event is posted.
            dismiss();
        }


        /**
         * Opens the media picker for a single audio file, with no camera entry, returning as soon
         * as one item is picked.
         */
        public void chooseCustomAudio() {
            PictureSelector.create(getActivity())
                    .openGallery(SelectMimeType.ofAudio())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDisplayCamera(false)
                    .isDirectReturnSingle(true)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            for (LocalMedia media : result) {
                                Log.d(TAG, media.getRealPath());
                            }
                            // An empty result does nothing, so choosePath keeps its previous
                            // value.
                            if (result.size() == 0) {
                                return;
                            }
                            // Only the first result is used. Its real path is kept in the field
                            // that the delayed STEP_CUTE message reads 500 ms later to open
                            // CutAudioFragment.
                            choosePath = result.get(0).getRealPath();
                            //声音选择后进入裁减页面
                            mHandler.sendEmptyMessageDelayed(STEP_CUTE, 500);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * Rebuilding creates new beans, so an unsaved check mark in the recordings list is replaced by
     * the stored-match rule.
     */
    @Subscribe
    public void onEvent(InitCustomAudioEvent event) {
        //刷新自定义音列表
        initCustomAudio();
    }

    /**
     * Closes the dialog whenever an AudioTransmitterEvent reaches this fragment, which includes
     * the one confirm posts if this fragment is registered on the default bus.
     */
    @Subscribe
    public void onEvent(AudioTransmitterEvent event) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
