/*
 * Shows a bottom-anchored action sheet for one custom audio item, with rename, delete and close
 * actions bound through ClickProxy. Rename closes the sheet and posts an event carrying the item's
 * id and name. Delete first asks checkAudioInUse whether the audio is still referenced, then shows
 * a confirmation prompt, then checks again before removing the file, stopping playback and
 * deleting the database row. The mode argument decides how "in use" is judged. The check looks at
 * custom-audio records in the default mode, or at alarm audio preferences when mode is 1.
 */
package com.telrolio.ebell.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.DialogCubeAudioEditBinding;
import com.telrolio.ebell.event.EditAudioNameEvent;
import com.telrolio.ebell.event.InitCustomAudioEvent;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.viewmodel.AudioViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Arguments are read from the Bundle in init, so the fields below hold their values before any
 * click handler runs.
 */
public class EditAudioDialogFragment extends BaseHardwareDialogFragment<DialogCubeAudioEditBinding> {

    private long uuid;
    private String nickname;
    private String path;
    private AudioViewModel mAudioViewModel;

    /**
     * 1 selects the alarm-preference check in checkAudioInUse; any other value selects the
     * custom-audio record check.
     */
    private int mode = 0;

    /**
     * Uses mode 0, so deletion is checked against custom-audio records.
     */
    public static EditAudioDialogFragment newInstance(long uuid, String nickname, String path) {
        return newInstance(uuid, nickname, path, 0);
    }

    /**
     * Values go into the arguments Bundle rather than fields so that initArgument can read them
     * back when the fragment is set up.
     */
    public static EditAudioDialogFragment newInstance(long uuid, String nickname, String path, int mode) {
        EditAudioDialogFragment fragment = new EditAudioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uuid", uuid);
        bundle.putString("nickname", nickname);
        bundle.putString("path", path);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes the window background transparent and sizes it to the full width and its content's
     * height, pinned to the bottom edge.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected void initViewModel() {
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.dialog_cube_audio_edit)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * initArgument runs first so that uuid, path and mode are set before any view or click logic
     * reads them.
     */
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
        path = getArguments().getString("path");
        // Falls back to 0 when the key is absent, giving the custom-audio check.
        mode = getArguments().getInt("mode", 0);
    }

    /**
     * Reports through callBack whether the audio is still referenced, calling it exactly once per
     * check on every path shown.
     */
    private void checkAudioInUse(DbRepository.DbDataCallBack<Boolean> callBack) {
        if (mode != 1) {
            mAudioViewModel.getCustomAudioByAudioId(uuid, new DbRepository.DbDataCallBack<List<CustomAudioEntity>>() {
                @Override
                public void onSuccess(List<CustomAudioEntity> data) {
                    // Any non-empty result list counts as in use; a null or empty list does not.
                    callBack.onSuccess(data != null && data.size() > 0);
                }
            });
            return;
        }

        // Computed once, outside the asynchronous callback, so the loop compares against a fixed
        // value.
        long stableId = buildLongModeStableId(uuid);
        mAudioViewModel.getAlarmAudioPreferences(new DbRepository.DbDataCallBack<List<AlarmAudioPreferenceEntity>>() {
            @Override
            public void onSuccess(List<AlarmAudioPreferenceEntity> data) {
                if (data != null && !data.isEmpty()) {
                    for (AlarmAudioPreferenceEntity preference : data) {
                        // A preference matches only when it is non-null, its sourceCategory is 2
                        // and its audioStableId equals the derived id; the first match ends the
                        // scan.
                        if (preference != null
                                && preference.sourceCategory == 2
                                && preference.audioStableId == stableId) {
                            callBack.onSuccess(true);
                            return;
                        }
                    }
                }
                // Reached when the list is null or empty or no entry matched.
                callBack.onSuccess(false);
            }
        });
    }

    /**
     * Maps the audio id to the id stored in alarm preferences, e.g. uuid 12 gives 12 + 30000 =
     * 30012.
     */
    private long buildLongModeStableId(long uuid) {
        return (int) uuid + 30000;
    }

    private void initView() {

    }

    public class ClickProxy {

        /**
         * 重命名
         */
        public void toRename() {
            // The sheet closes before the event is posted, so renaming is handled wherever that
            // event is received, not here.
            EditAudioDialogFragment.this.dismiss();
            EventBus.getDefault().post(new EditAudioNameEvent(uuid, nickname));
        }

        /**
         * 删除
         */
        public void toDelete() {
            // The first check runs before any prompt, so an audio in use is refused without asking
            // for confirmation.
            checkAudioInUse(new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // In use: show the refusal toast and close the sheet without opening the
                    // prompt.
                    if (data) {
                        ToastUtils.showShort(getResources().getString(R.string.app_custom_audio_delete_no));
                        EditAudioDialogFragment.this.dismiss();
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.app_custom_audio_delete_title));
                    builder.setPositiveButton(R.string.app_custom_audio_delete_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The check is repeated after confirmation, so a reference added while
                            // the prompt was open still blocks deletion.
                            checkAudioInUse(new DbRepository.DbDataCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    if (data) {
                                        ToastUtils.showShort(getResources().getString(R.string.app_custom_audio_delete_no));
                                        EditAudioDialogFragment.this.dismiss();
                                        return;
                                    }

                                    // The file is removed and playback stopped before the database
                                    // row is deleted. The refresh event and dismiss wait for that
                                    // delete callback.
                                    FileUtils.delete(path);
                                    MediaPlayManager.getInstance().stopSafely();
                                    mAudioViewModel.deleteCutAudioEntity(uuid, new DbRepository.DbDataCallBack<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean data) {
                                            // Tells subscribers to reload the custom audio list
                                            // now that the row is gone.
                                            EventBus.getDefault().post(new InitCustomAudioEvent());
                                            EditAudioDialogFragment.this.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    builder.setNegativeButton(R.string.app_custom_audio_delete_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling closes only the prompt; the action sheet stays open.
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }

        /**
         * 关闭
         */
        public void toDismiss() {
            EditAudioDialogFragment.this.dismiss();
        }

    }

}
