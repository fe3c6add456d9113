/*
 * Shows a dialog for entering a new audio name, prefilled with the current one, whose confirm
 * button is greyed and unclickable while the field is empty. Confirm strips line breaks and then
 * branches on type. Type 1 only posts the name as an event. Other types update the custom audio
 * record and, when mode is 1, rename matching alarm audio preferences one after another before
 * posting a list refresh event. The dialog closes as soon as confirm starts this work.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogInputAudioNameBinding;
import com.telrolio.ebell.event.EditNameEvent;
import com.telrolio.ebell.event.InitCustomAudioEvent;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.viewmodel.AudioViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAudioNameDialogFragment extends BaseHardwareDialogFragment<DialogInputAudioNameBinding> {

    private long uuid;
    private String nickname;
    /**
     * 1 means the name is only reported by event and nothing is written to the database.
     */
    private int type;
    private AudioViewModel mAudioViewModel;

    /**
     * 1 adds the alarm-preference rename after the record update; other values skip it.
     */
    private int mode = 0;

    public static EditAudioNameDialogFragment newInstance(int type, long uuid, String nickname) {
        return newInstance(type, uuid, nickname, 0);
    }

    public static EditAudioNameDialogFragment newInstance(int type, long uuid, String nickname, int mode) {
        EditAudioNameDialogFragment fragment = new EditAudioNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uuid", uuid);
        bundle.putString("nickname", nickname);
        bundle.putInt("type", type);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes the window transparent and 90% of the display width, e.g. 1080 px wide gives
     * (int)(1080 * 0.9) = 972 px, with content height.
     */
    @Override
    protected void initWindow() {
        getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int dialogWidth = (int) (dm.widthPixels * 0.9);
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void initViewModel() {
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.dialog_input_audio_name)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        initArgument();
        initView();
    }

    /**
     * 初始化参数
     */
    private void initArgument() {
        uuid = getArguments().getLong("uuid");
        nickname = getArguments().getString("nickname");
        type = getArguments().getInt("type");
        mode = getArguments().getInt("mode", 0);
    }

    /**
     * Requires a non-null nickname argument, since its length places the caret at the end of the
     * prefilled text.
     */
    private void initView() {
        mBinding.name.setText(nickname);
        mBinding.name.setSelection(nickname.length());
        mBinding.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables and greys the confirm button; any text re-enables it.
                if (TextUtils.isEmpty(s)) {
                    mBinding.confirm.setClickable(false);
                    mBinding.confirm.setTextColor(getResources().getColor(R.color._DFDFDF));
                } else {
                    mBinding.confirm.setClickable(true);
                    mBinding.confirm.setTextColor(getResources().getColor(R.color._333333));
                }
            }
        });
    }

    /**
     * Renames every alarm preference with sourceCategory 2 whose audioStableId matches the derived
     * id, then calls callBack with true; it never reports false.
     */
    private void syncAlarmAudioPreferenceName(long audioStableId, String nickname,
                                              DbRepository.DbDataCallBack<Boolean> callBack) {
        mAudioViewModel.getAlarmAudioPreferences(new DbRepository.DbDataCallBack<List<AlarmAudioPreferenceEntity>>() {
            @Override
            public void onSuccess(List<AlarmAudioPreferenceEntity> data) {
                if (data == null || data.isEmpty()) {
                    callBack.onSuccess(true);
                    return;
                }

                List<AlarmAudioPreferenceEntity> updateList = new ArrayList<>();
                // Same derivation as in the edit sheet, e.g. audio id 7 gives 30007.
                long stableId = buildLongModeStableId(audioStableId);
                for (AlarmAudioPreferenceEntity preference : data) {
                    if (preference == null || preference.sourceCategory != 2) {
                        continue;
                    }
                    if (preference.audioStableId != stableId) {
                        continue;
                    }
                    // Entries are changed in place with the new name and current time, then
                    // collected for saving.
                    preference.audioName = nickname;
                    preference.updateTime = System.currentTimeMillis();
                    updateList.add(preference);
                }

                // No preference matched, so success is reported without any write.
                if (updateList.isEmpty()) {
                    callBack.onSuccess(true);
                    return;
                }

                upsertAlarmAudioPreferenceSequentially(updateList, 0, callBack);
            }
        });
    }

    /**
     * Saves entities starting at index, one per call, and calls callBack once index reaches the
     * end or the list is null.
     */
    private void upsertAlarmAudioPreferenceSequentially(List<AlarmAudioPreferenceEntity> entities, int index,
                                                        DbRepository.DbDataCallBack<Boolean> callBack) {
        if (entities == null || index >= entities.size()) {
            callBack.onSuccess(true);
            return;
        }

        mAudioViewModel.upsertAlarmAudioPreference(entities.get(index), new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long data) {
                // The next save starts only after the previous one returns. For three entities,
                // saves run for indexes 0, 1 and 2, and index 3 calls callBack.
                upsertAlarmAudioPreferenceSequentially(entities, index + 1, callBack);
            }
        });
    }

    private long buildLongModeStableId(long uuid) {
        return (int) uuid + 30000;
    }

    public class ClickProxy {

        /**
         * 确定
         */
        public void confirm() {
            // Line breaks are removed but spaces are kept, so a name made only of line breaks
            // becomes empty.
            String editName = mBinding.name.getText().toString().replace("\n", "").replace("\r", "");
            // An empty name returns without closing the dialog.
            if (TextUtils.isEmpty(editName)) {
                return;
            }
            if (type == 1) {
                EventBus.getDefault().post(new EditNameEvent(editName));
            } else {
                mAudioViewModel.updateCutAudioById(uuid, editName, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Outside mode 1, the refresh event is posted as soon as the record update
                        // reports back.
                        if (mode != 1) {
                            EventBus.getDefault().post(new InitCustomAudioEvent());
                            return;
                        }

                        // In mode 1, the refresh event waits until every matching preference has
                        // been saved.
                        syncAlarmAudioPreferenceName(uuid, editName, new DbRepository.DbDataCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean syncData) {
                                EventBus.getDefault().post(new InitCustomAudioEvent());
                            }
                        });
                    }
                });
            }
            // Runs right after the update is started, so the dialog closes without waiting for the
            // database callbacks.
            EditAudioNameDialogFragment.this.dismiss();
        }

        /**
         * 取消
         */
        public void cancel() {
            EditAudioNameDialogFragment.this.dismiss();
        }

    }

}
