/*
 * Lists the user's saved audio clips that still exist on disk, sorted by initial, and plays one at
 * a time when a row is tapped. Tapping the row that is playing stops it. Three fields record which
 * clip is playing: the position, the clip's uuid and a playing flag. updatePlayingState changes
 * them together with the rows' checked marks. A reload from the database or an event rebuilds the
 * list and uses MyLongAudioPlaybackState to find the playing clip again by uuid, so the highlight
 * stays correct even when rows move. Two events open the rename dialog or start a reload.
 */
package com.telrolio.ebell.ui.activity.universal.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityMyLongAudioBinding;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.event.EditAudioNameEvent;
import com.telrolio.ebell.event.InitCustomAudioEvent;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AudioCutAdapter;
import com.telrolio.ebell.ui.fragment.EditAudioDialogFragment;
import com.telrolio.ebell.ui.fragment.EditAudioNameDialogFragment;
import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.viewmodel.AudioViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class MyLongAudioActivity extends BaseHardwareActivity<ActivityMyLongAudioBinding> implements OnItemChildClickListener, OnItemClickListener {
    private List<CustomAudioBean> mCustomCutAudios;
    private AudioCutAdapter mAudioCutAdapter;
    private AudioViewModel mAudioViewModel;
    /**
     * This flag and the uuid below decide whether a tap stops playback; the position alone is not
     * enough, because a reload can reorder rows.
     */
    private boolean mIsItemPlaying;
    private int mPlayingPosition = -1;
    /**
     * Starts with the sentinel, so the first reload finds nothing to restore.
     */
    private long mPlayingAudioUuid = MyLongAudioPlaybackState.NO_PLAYING_AUDIO_UUID;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initRecyclerView();

        // The completion callback clears the highlight on the UI thread, because
        // updatePlayingState changes the adapter and its rows.
        MediaPlayManager.getInstance().setOnPlayCompleteListener(new MediaPlayManager.OnPlayCompleteListener() {
            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayingState(RecyclerView.NO_POSITION);
                    }
                });
            }
        });

        // Relies on mAudioViewModel having been set in initViewModel.
        initCustomAudio();
    }


    @Override
    protected void initViewModel() {
        mAudioViewModel = getActivityScopeViewModel(AudioViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_my_long_audio)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public void exit() {
            finish();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void initRecyclerView() {
        mAudioCutAdapter = new AudioCutAdapter(R.layout.item_mine_cut_audio);

        // The parent is passed only for layout params; with false the view is not attached here,
        // and the adapter shows it when the list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_alarm_audio_empty, (ViewGroup) mBinding.getRoot(), false);
        mAudioCutAdapter.setEmptyView(view);
        mBinding.recycler.setAdapter(mAudioCutAdapter);
        mAudioCutAdapter.setOnItemClickListener(this);
        mAudioCutAdapter.setOnItemChildClickListener(this);
        // Only taps on the edit view go to onItemChildClick; taps anywhere else on the row go to
        // onItemClick.
        mAudioCutAdapter.addChildClickViewIds(R.id.item_edit);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CustomAudioBean customAudioBean = mAudioCutAdapter.getItem(position);
        EditAudioDialogFragment.newInstance(customAudioBean.getUuid(), customAudioBean.getNickname(), customAudioBean.getPath(), 1).show(getSupportFragmentManager(), "EditAudioDialog");
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        CustomAudioBean customAudioBean = mAudioCutAdapter.getItem(position);
        if (customAudioBean == null) {
            return;
        }
        // A second tap on the clip that is playing stops it, with no restart; the match is by
        // uuid, not position.
        if (mIsItemPlaying && customAudioBean.getUuid() == mPlayingAudioUuid) {
            MediaPlayManager.getInstance().stopSafely();
            updatePlayingState(RecyclerView.NO_POSITION);
            return;
        }

        // If the file is gone, nothing plays and every highlight is cleared.
        if (!FileUtils.isFileExists(customAudioBean.getPath())) {
            updatePlayingState(RecyclerView.NO_POSITION);
            return;
        }

        // Stops any earlier clip first, so only one plays at a time. If playback throws a
        // RuntimeException, the state falls back to nothing playing.
        try {
            MediaPlayManager.getInstance().stopSafely();
            MediaPlayManager.getInstance().playFilePath(customAudioBean.getPath());
            updatePlayingState(position);
        } catch (RuntimeException ignored) {
            updatePlayingState(RecyclerView.NO_POSITION);
        }
    }

    /**
     * For 3 rows and position 1, row 1 is checked and rows 0 and 2 are not, the uuid becomes row
     * 1's, and the flag is true. For NO_POSITION (-1), every row is unchecked, the uuid is reset
     * to the sentinel, and the flag is false.
     */
    private void updatePlayingState(int position) {
        // With no list loaded there are no rows to update, so only the fields are reset and the
        // adapter is left alone.
        if (mCustomCutAudios == null || mCustomCutAudios.isEmpty()) {
            mPlayingPosition = RecyclerView.NO_POSITION;
            mPlayingAudioUuid = MyLongAudioPlaybackState.NO_PLAYING_AUDIO_UUID;
            mIsItemPlaying = false;
            return;
        }

        long nextPlayingAudioUuid = MyLongAudioPlaybackState.NO_PLAYING_AUDIO_UUID;
        if (position >= 0 && position < mCustomCutAudios.size()) {
            nextPlayingAudioUuid = mCustomCutAudios.get(position).getUuid();
        }

        for (int i = 0; i < mCustomCutAudios.size(); i++) {
            mCustomCutAudios.get(i).setChecked(i == position);
        }
        mPlayingPosition = position;
        mPlayingAudioUuid = nextPlayingAudioUuid;
        mIsItemPlaying = position >= 0;
        mAudioCutAdapter.notifyDataSetChanged();
    }

    private void initCustomAudio() {
        mAudioViewModel.getCutAudios(1, new DbRepository.DbDataCallBack<List<CutAudioEntity>>() {

            @Override
            public void onSuccess(List<CutAudioEntity> customAudios) {
                // A new list on each load, so rows from an earlier load never carry over.
                mCustomCutAudios = new ArrayList<>();
                if (customAudios != null && customAudios.size() > 0) {
                    for (CutAudioEntity customAudio : customAudios) {
                        // Database rows whose file no longer exists are left out, so every listed
                        // clip can be played.
                        if (!FileUtils.isFileExists(customAudio.path)) {
                            continue;
                        }
                        CustomAudioBean customAudioBean = new CustomAudioBean();
                        customAudioBean.setId(customAudio.id);
                        customAudioBean.setPath(customAudio.path);
                        customAudioBean.setType(2);
                        customAudioBean.setNickname(customAudio.nickname);
                        customAudioBean.setName(customAudio.fileName);
                        customAudioBean.setUuid(customAudio.uuid);
                        // CRC of the file name
                        customAudioBean.setCrc(CrcUtils.crc_16_CCITT_False(customAudio.fileName.getBytes(),
                                customAudio.fileName.getBytes().length));
                        mCustomCutAudios.add(customAudioBean);
                    }
                }
                // The sort happens before the playing state is restored; the restore then looks up
                // the clip by uuid in the new order and returns its new position.
                AlarmAudioCatalogHelper.sortMyAudioByInitial(mCustomCutAudios);
                // Example: if the clip with uuid 42 was playing and sorts to index 2 after the
                // reload, 2 comes back. If it is no longer listed, NO_POSITION comes back and the
                // else branch below clears all three fields.
                int restoredPosition = MyLongAudioPlaybackState.applyPlayingState(
                        mCustomCutAudios, mPlayingAudioUuid, mIsItemPlaying);
                if (restoredPosition >= 0) {
                    mPlayingPosition = restoredPosition;
                } else {
                    mPlayingPosition = RecyclerView.NO_POSITION;
                    mPlayingAudioUuid = MyLongAudioPlaybackState.NO_PLAYING_AUDIO_UUID;
                    mIsItemPlaying = false;
                }
                mAudioCutAdapter.setNewInstance(mCustomCutAudios);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before stopping, so no completion callback reaches this
        // destroyed activity.
        MediaPlayManager.getInstance().setOnPlayCompleteListener(null);
        MediaPlayManager.getInstance().stop();
    }

    @Subscribe
    public void onEvent(EditAudioNameEvent event) {
        // Opens the rename dialog for the clip named in the event.
        EditAudioNameDialogFragment.newInstance(2, event.id, event.nickname, 1).show(getSupportFragmentManager(), "EditAudioName");
    }

    @Subscribe
    public void onEvent(InitCustomAudioEvent event) {
        // Reloads the list, for example after an edit. The clip that was playing keeps its
        // highlight if it is still listed.
        initCustomAudio();
    }

}
