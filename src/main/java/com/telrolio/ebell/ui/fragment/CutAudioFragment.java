/*
 * Shows a full-screen dialog for picking a clip from an audio file, previewing it and saving it as
 * a WAV file. The source duration bounds a visible window, 1 s for mode 0 and 60 s otherwise. The
 * waveform seek bar moves that window through the whole file. The editor view gives thumb and
 * cursor times relative to the window, which helpers turn into absolute times by adding the window
 * offset. Playback runs on one MediaPlayer, and a 20 ms polling runnable moves the cursor. Saving
 * runs FFmpeg on the absolute range, stores a CutAudioEntity and then posts a transmit event.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.velvonor.lib.SeekBarOnProgressChanged;
import com.velvonor.lib.WaveformSeekBar;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCutaudioLayoutBinding;
import com.telrolio.ebell.event.AudioTransmitterEvent;
import com.telrolio.ebell.event.EditNameEvent;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.widget.AudioEditView;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.utils.TimeUtils;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频裁剪
 */
public class CutAudioFragment extends BaseHardwareDialogFragment<ActivityCutaudioLayoutBinding> {


    private static final String TAG = "CutAudioFragment";
    /**
     * 前台播放控制
     */
    private static final int STEP_PLAY = 2;
    /**
     * 传輸音頻
     */
    private static final int STEP_TRANSMISSION = 1;

    /**
     * Times in ms. Mode 0 caps the visible window at 1 s, and any other mode caps it at 60 s. The
     * min intervals are given to the editor as its minimum interval.
     */
    private static final int SHORT_AUDIO_MAX_DURATION_MS = 1000;
    private static final int LONG_AUDIO_MAX_DURATION_MS = 60000;
    private static final int SHORT_AUDIO_MIN_INTERVAL_MS = 300;
    private static final int LONG_AUDIO_MIN_INTERVAL_MS = 1000;

    /**
     * Cursor polling period in ms, so the cursor gets about 50 updates per second while playing.
     */
    private int refreshInterval = 20;
    private int currentStartTime;
    private int voiceDuration;
    /**
     * Last known playback position in absolute ms from the start of the file.
     */
    private int virtualPosition;
    private int seekTime;
    /**
     * Waveform seek bar progress in ms, which getWindowOffset uses as the centre of the visible
     * window.
     */
    private float positionTime;
    private int deviceType;
    private MediaPlayer voicePlayer;
    private String path;
    private AudioViewModel mAudioViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private String basePath;
    /**
     * Latest ScrollInfo from the editor. It stays null until the first scroll callback, and the
     * absolute-time helpers then fall back to the window offset.
     */
    private AudioEditView.ScrollInfo mTimeInfo;
    private String audioNickName;
    private String audioCutFileName;
    private String audioCutPath;
    /**
     * Mode 0 means short clips under the "cut" folder, and any other value means the "longCut"
     * folder. saveAudio tests for 1 instead to pick the encoding.
     */
    private int mode;
    private long uuid;
    private CutAudioEntity mCutAudioEntity;
    /**
     * Gates the polling runnable: clearing it ends the cursor loop at its next tick.
     */
    private boolean isRun;

    /**
     * mode and path are stored under the keys that initArgument reads; deviceVersion is stored as
     * "deviceType".
     */
    public static CutAudioFragment newInstance(int mode, int deviceVersion, String path) {
        CutAudioFragment cutAudioFragment = new CutAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("deviceType", deviceVersion);
        bundle.putInt("mode", mode);
        cutAudioFragment.setArguments(bundle);
        return cutAudioFragment;
    }

    @Override
    protected void initWindow() {
        // Makes the dialog window transparent and full screen so the layout supplies all visible
        // content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().getDecorView().setBackgroundColor(0x00000000);

        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        // Back presses and outside taps do not close the dialog, so the ClickProxy dismiss calls
        // are its way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_cutaudio_layout)
                .addBindingParam(BR.click, new CutAudioFragment.ClickProxy());

    }


    @Override
    protected void init() {
        // Order matters: initView and initVoice read path and mode, which initArgument fills in
        // first.
        initArgument();

        initView();

        initVoice();

        initObserver();

    }

    private void initObserver() {
        // Only true values act; the loop-back path in onScrollThumb sends true through mHandler to
        // restart playback.
        mAudioViewModel.playStatus.observe(this,isPlay -> {
            if (isPlay) {
                startPlayVoice();
            }
        });
    }

    private void initArgument() {
        deviceType = getArguments().getInt("deviceType");

        mode = getArguments().getInt("mode", 0);

        path = getArguments().getString("path");
        // Output folder for saved clips, chosen by mode.
        if (mode == 0) {
            basePath = PathUtils.getExternalAppFilesPath() + File.separator + "cut";
        } else {
            basePath = PathUtils.getExternalAppFilesPath() + File.separator + "longCut";
        }

    }

    private void initView() {
        // The control's tag tracks play state, "0" for stopped and "1" for playing, and
        // controlAudio reads it.
        mBinding.control.setTag("0");

        mBinding.waveformSeekBar.setSampleFrom(path);

        // The default nickname is the current epoch millis until EditNameEvent replaces it.
        audioNickName = String.valueOf(System.currentTimeMillis());
        mBinding.audioName.setText(audioNickName);

        // These limits hold only until onPrepared replaces them with values fitted to the real
        // duration.
        if (mode == 0) {
            mBinding.lengthTip.setText(getResources().getString(R.string.cube_audio_length));
            mBinding.audioEditView.setDuration(SHORT_AUDIO_MAX_DURATION_MS);

            mBinding.audioEditView.setMinInterval(SHORT_AUDIO_MIN_INTERVAL_MS);
        } else {
            mBinding.lengthTip.setText(getResources().getString(R.string.user_max_audio_length_60_seconds));
            mBinding.audioEditView.setDuration(LONG_AUDIO_MAX_DURATION_MS);

            mBinding.audioEditView.setMinInterval(LONG_AUDIO_MIN_INTERVAL_MS);
        }

        mBinding.audioEditView.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onScrollThumb(AudioEditView.ScrollInfo scrollInfo) {
                Log.d(TAG, scrollInfo.toString());
                mTimeInfo = scrollInfo;
                currentStartTime = getAbsoluteIndexTime(scrollInfo);
                // When the moving cursor reaches the end thumb, playback stops. The cursor returns
                // to the start thumb, and one second later STEP_PLAY restarts playback, so the
                // selection loops.
                if (scrollInfo.getIndexPx() == scrollInfo.getEndPx()) {
                    Log.d(TAG, "getIndexPx->" + scrollInfo.getIndexPx() + "  getEndPx->" + scrollInfo.getEndPx());
                    stopPlay();
                    // The cursor goes back to the start thumb, where the replay starts playing.
                    mBinding.audioEditView.updateCursor(scrollInfo.getStartTime());
                    currentStartTime = getAbsoluteStartTime(scrollInfo);
                    virtualPosition = currentStartTime;
                    if (voicePlayer != null) {
                        voicePlayer.seekTo(currentStartTime);
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(STEP_PLAY);
                        mHandler.sendEmptyMessageDelayed(STEP_PLAY, 1000);
                    }
                }
            }

            @Override
            public void onScrollCursor(AudioEditView.ScrollInfo scrollInfo) {
                mTimeInfo = scrollInfo;
                // Dragging the cursor seeks the player at once, so resumed playback starts where
                // the cursor was left.
                currentStartTime = getAbsoluteIndexTime(scrollInfo);
                if (voicePlayer != null) {
                    voicePlayer.seekTo(currentStartTime);
                    virtualPosition = currentStartTime;
                }
            }
        });
        mBinding.waveformSeekBar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser) {
                // Moving the waveform shifts the window offset, so the cursor's absolute time is
                // recomputed from the new progress.
                positionTime = progress;
                currentStartTime = getAbsoluteIndexTime(mTimeInfo);
                virtualPosition = currentStartTime;
                if (voicePlayer != null) {
                    voicePlayer.seekTo(currentStartTime);
                }
            }
        });
    }

    private void startPlayVoice() {
        // Playback restarts from the cursor's absolute time, not from where the player was last
        // paused.
        currentStartTime = seekTime = getAbsoluteIndexTime(mTimeInfo);
        Log.d(TAG, "currentStartTime-->" + currentStartTime + "   positionTime-->" + positionTime);
        if (voicePlayer != null) {
            voicePlayer.seekTo(seekTime);
            voicePlayer.start();
        }
        virtualPosition = seekTime;

        isRun = true;
        mBinding.control.setTag("1");
        mBinding.control.setImageResource(R.mipmap.cube_ic_cut_audio_stop);

        // Removing any pending run first keeps only one polling loop alive when play is pressed
        // again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    private void stopPlay() {
        stopVoice();

        mBinding.control.setTag("0");
        mBinding.control.setImageResource(R.mipmap.cube_ic_cut_audio_play);
    }


    private void stopVoice() {
        // Clearing isRun ends the cursor loop; pause keeps the player prepared for the next start.
        isRun = false;
        if (voicePlayer != null) {
            voicePlayer.pause();
        }
    }


    /**
     * 初始化
     */
    private void initVoice() {
        if (voicePlayer == null) {
            voicePlayer = new MediaPlayer();
            voicePlayer.setVolume(1.0f, 1.0f);
        } else {
            // A reused player must be stopped and reset before a new data source is set.
            voicePlayer.stop();
            voicePlayer.reset();
        }
        voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            voicePlayer.setDataSource(path);
            //准备同步调用会卡主线程
            voicePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration is known only after preparation, so window sizes and seek bar range
                // are set here.
                voiceDuration = mp.getDuration();
                Log.d(TAG, "voiceDuration-->" + voiceDuration);
                int visibleDuration = getVisibleWindowDuration();
                // The minimum interval can't exceed the visible window. For example, a 600 ms file
                // in long mode gives a 600 ms window and a min of min(600, 1000) = 600.
                int minInterval = Math.min(visibleDuration, getMinClipInterval());
                mBinding.audioEditView.setDuration(visibleDuration);
                mBinding.audioEditView.setMinInterval(minInterval);
                // With a visible progress span the seek bar can scroll the window; when the file
                // fits in the window, the span is 0 and the offset stays 0.
                if (canScrollWaveWindow(visibleDuration)) {
                    // max(1, ...) keeps the range above zero when the duration is 0 or negative.
                    mBinding.waveformSeekBar.setMaxProgress(Math.max(1, voiceDuration));
                    mBinding.waveformSeekBar.setVisibleProgress(visibleDuration);
                    mBinding.waveformSeekBar.setProgress(0);
                } else {
                    mBinding.waveformSeekBar.setMaxProgress(Math.max(1, voiceDuration));
                    mBinding.waveformSeekBar.setVisibleProgress(0);
                    mBinding.waveformSeekBar.setProgress(0);
                }
                positionTime = mBinding.waveformSeekBar.getProgress();

                // Starting at 0 keeps the player, cursor and thumbs in step with the new window.
                resetAudioWindowToStart();

            }
        });

    }

    private void resetAudioWindowToStart() {
        currentStartTime = 0;
        virtualPosition = 0;
        if (voicePlayer != null) {
            voicePlayer.seekTo(0);
        }

        // Posting defers the reset to the view's message queue, so it runs after the duration and
        // interval set above.
        mBinding.audioEditView.post(new Runnable() {
            @Override
            public void run() {
                mBinding.audioEditView.resetToFullRangeStart();
            }
        });
    }

    private int getVisibleWindowDuration() {
        int durationLimit = mode == 0 ? SHORT_AUDIO_MAX_DURATION_MS : LONG_AUDIO_MAX_DURATION_MS;
        // Before preparation the duration is 0, so the full limit for the mode is used.
        if (voiceDuration <= 0) {
            return durationLimit;
        }
        return Math.min(voiceDuration, durationLimit);
    }

    private boolean canScrollWaveWindow(int visibleDuration) {
        return voiceDuration > visibleDuration;
    }

    private int getMinClipInterval() {
        return mode == 0 ? SHORT_AUDIO_MIN_INTERVAL_MS : LONG_AUDIO_MIN_INTERVAL_MS;
    }

    private int getWindowOffset() {
        int visibleDuration = getVisibleWindowDuration();
        if (!canScrollWaveWindow(visibleDuration)) {
            return 0;
        }
        // The window is centred on the progress and clamped to the file. For example, with 90000
        // ms in long mode, progress 50000 gives 50000 - 30000 = 20000. Progress 80000 gives 50000,
        // which is clamped to the 30000 maximum, and progress 10000 clamps to 0.
        int selectedPosition = Math.round(positionTime);
        int maxOffset = Math.max(0, voiceDuration - visibleDuration);
        int startTime = selectedPosition - visibleDuration / 2;
        return Math.max(0, Math.min(maxOffset, startTime));
    }

    private int getRelativeIndexTime(int absoluteTime) {
        int offset = getWindowOffset();
        int visibleDuration = getVisibleWindowDuration();
        // Maps an absolute player position into window time. For example, 45000 with offset 20000
        // gives 25000, and positions outside the window are held to 0 or the window length.
        return Math.max(0, Math.min(visibleDuration, absoluteTime - offset));
    }

    private int getAbsoluteStartTime(AudioEditView.ScrollInfo scrollInfo) {
        if (scrollInfo == null) {
            return getWindowOffset();
        }
        // Adds the window offset to the thumb time and caps the result at the file duration.
        return Math.min(voiceDuration, scrollInfo.getStartTime() + getWindowOffset());
    }

    private int getAbsoluteEndTime(AudioEditView.ScrollInfo scrollInfo) {
        if (scrollInfo == null) {
            return getWindowOffset();
        }
        return Math.min(voiceDuration, scrollInfo.getEndTime() + getWindowOffset());
    }

    private int getAbsoluteIndexTime(AudioEditView.ScrollInfo scrollInfo) {
        if (scrollInfo == null) {
            return getWindowOffset();
        }
        return Math.min(voiceDuration, scrollInfo.getIndexTime() + getWindowOffset());
    }

    /**
     * Receives the cursor time as msg.what, in ms relative to the window, from the polling
     * runnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Skips cursor updates when the fragment is not resumed, such as after onStop.
            if (isResumed()) {
                Log.d(TAG, "handleMessage" + msg.what);
                mBinding.audioEditView.updateCursor(msg.what);
            }
        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun && voicePlayer != null) {
                // Each tick reads the real player position, converts it to window time and
                // reschedules itself until isRun is false or the player is gone.
                virtualPosition = voicePlayer.getCurrentPosition();
                handler.sendEmptyMessage(getRelativeIndexTime(virtualPosition));
                handler.postDelayed(this, refreshInterval);
            }
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case STEP_PLAY:
                    mAudioViewModel.setPlayStatus(true);
                    break;
                case STEP_TRANSMISSION:
                    // Runs one second after a successful save and hands the saved file's path,
                    // file name, nickname and uuid to EventBus subscribers.
                    EventBus.getDefault().post(new AudioTransmitterEvent(audioCutPath, mCutAudioEntity.fileName, mCutAudioEntity.nickname, uuid,2));
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(EditNameEvent event) {
        // The chosen name becomes the saved clip's nickname on the next save.
        audioNickName = event.name;
        mBinding.audioName.setText(audioNickName);
    }

    public class ClickProxy {
        public void cancel() {
            if (voicePlayer != null) {
                // Nulling mHandler stops the scroll and save callbacks from scheduling new delayed
                // messages; this happens only when a player exists.
                voicePlayer.stop();
                voicePlayer.release();
                voicePlayer = null;
                mHandler = null;
            }
            dismiss();
        }

        public void saveAudio() {

            // Playback stops first so the preview does not keep running during the export.
            stopPlay();

            // The epoch-millis file name also goes into the entity and its CRC.
            audioCutFileName = System.currentTimeMillis() + ".wav";
            audioCutPath = basePath + File.separator + audioCutFileName;

            String startTime = TimeUtils.formatDuration(getAbsoluteStartTime(mTimeInfo));
            String endTime = TimeUtils.formatDuration(getAbsoluteEndTime(mTimeInfo));

            String samplingRateArg;
            // Mode 1 exports 16 kHz mono signed 16-bit PCM; any other mode exports 8 kHz mono
            // unsigned 8-bit PCM.
            if (mode == 1) {
                samplingRateArg = "-ar 16000 -ac 1 -c:a pcm_s16le ";
            } else {
                samplingRateArg = "-ar 8000 -ac 1 -c:a pcm_u8 ";
            }

            // -ss and -to take absolute times, so the clip matches the selection anywhere in the
            // file. -map_metadata -1 and +bitexact strip metadata and encoder-specific header
            // fields from the WAV.
            String cmd = "-i '" + path + "' -ss " + startTime + " -to " + endTime + " " + samplingRateArg + "" + "-map_metadata -1 -fflags +bitexact " + "" + audioCutPath;

            FFmpegKit.executeAsync(cmd, new FFmpegSessionCompleteCallback() {
                @Override
                public void apply(FFmpegSession session) {
                    // FFmpegKit runs this callback off the main thread, and it writes fields that
                    // the insert callback and mHandler read later.
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        Log.d(TAG, "compressCommand-->" + session.getReturnCode().toString());
                        uuid = System.currentTimeMillis();
                        mCutAudioEntity = new CutAudioEntity();
                        mCutAudioEntity.mode = mode;
                        mCutAudioEntity.fileName = audioCutFileName;
                        mCutAudioEntity.path = audioCutPath;
                        mCutAudioEntity.uuid = uuid;
                        // The CRC is computed over the bytes of the file name, not over the audio
                        // content.
                        mCutAudioEntity.crc = CrcUtils.crc_16_CCITT_False(audioCutFileName.getBytes(), audioCutFileName.getBytes().length);
                        // An empty nickname falls back to the file name.
                        if (TextUtils.isEmpty(audioNickName)) {
                            mCutAudioEntity.nickname = audioCutFileName;
                        } else {
                            mCutAudioEntity.nickname = audioNickName;
                        }
                        mCutAudioEntity.createTime = System.currentTimeMillis();

                        // Runs only after a successful export. On insert it refreshes the
                        // saved-clip list for this mode, closes the dialog and schedules the
                        // transmit event.
                        mAudioViewModel.insertCutAudio(mCutAudioEntity, new DbRepository.DbDataCallBack<Long>() {
                            @Override
                            public void onSuccess(Long result) {
                                // 完成后开始请求音频数据
                                mAppConfigViewModel.getCutAudios(mode);
                                dismiss();

                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(STEP_TRANSMISSION, 1000);
                                }

                            }
                        });

                    } else {
                        ToastUtils.showShort("error");
                    }
                }
            });

        }

        public void editName() {
            EditAudioNameDialogFragment editAudioNameFragment = EditAudioNameDialogFragment.newInstance(1, 0L, audioNickName);
            editAudioNameFragment.show(getChildFragmentManager(), "EditAudioName");
            FragmentUtils.show(editAudioNameFragment);
        }

        public void controlAudio() {
            // The tag, not the player state, decides whether the button stops or starts playback.
            if ("1".equals(mBinding.control.getTag())) {
                stopPlay();
            } else {
                startPlayVoice();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here also sets isRun to false, so the cursor loop ends when the dialog leaves
        // the screen.
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view; the null check covers the player already released by
        // cancel.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }
}
