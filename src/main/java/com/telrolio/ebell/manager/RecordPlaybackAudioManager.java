/*
 * Manages alarm-record playback in two kinds of session: one long-lived continuous session for
 * records whose audioType is 1 or 2, and any number of one-shot direct sessions for other records.
 * playContinuous either keeps a matching session going or replaces it, fading the new session in
 * while the old one fades out. playDirect first tries AlarmAudioPlayerFacade and, for non-zero
 * types, falls back to a local DirectAudioSession when that returns false. Both session kinds
 * share BaseAudioSession, which creates a MediaPlayer lazily, prepares it asynchronously and
 * replays the pending start request from onPrepared. Fade steps and the removal of finished direct
 * sessions are posted to a main-looper Handler.
 */
package com.telrolio.ebell.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.domain.bean.ResolvedAlarmAudioSource;
import com.telrolio.ebell.utils.AlarmAudioResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class RecordPlaybackAudioManager {

    /**
     * Raw resource name played instead of a type 2 recording whose file path no longer exists;
     * that case also forces playback to start at 0.
     */
    private static final String FALLBACK_MY_AUDIO_RAW_NAME = "pendant_light";

    /**
     * 持续型录音共用同一个常驻播放会话。
     */
    private ContinuousAudioSession mContinuousSession;

    /**
     * 非持续型播放的回放会话。
     */
    private final ArrayList<DirectAudioSession> mDirectSessions = new ArrayList<>();

    /**
     * Main-looper handler that runs fade steps every 10 ms and the posted removals from
     * mDirectSessions after completion.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Selects how ensurePlayer loads mSourceValue: FILE passes it as a path to setDataSource,
     * while RAW looks it up as a raw resource name.
     */
    private static final int SOURCE_TYPE_FILE = 1;
    private static final int SOURCE_TYPE_RAW = 2;

    /**
     * 持续型播放暂停前的默认缓冲延迟。
     */
    private static final long DEFAULT_CONTINUOUS_IDLE_PAUSE_DELAY_MS = 1000L;
    /**
     * Static and volatile, so one setter call applies to every instance; the setter clamps it to
     * at least 0.
     */
    private static volatile long sContinuousIdlePauseDelayMs = DEFAULT_CONTINUOUS_IDLE_PAUSE_DELAY_MS;

    /**
     * 持续型音频切换时，使用短暂淡出淡入做过渡。
     */
    private static final long DEFAULT_CONTINUOUS_SWITCH_FADE_MS = 30L;
    /**
     * Used both as the fade-in length of a new continuous session and as the fade-out length of
     * the session it replaces; 0 turns the switch into an immediate cut.
     */
    private static volatile long sContinuousSwitchFadeMs = DEFAULT_CONTINUOUS_SWITCH_FADE_MS;

    /**
     * Starts or continues the continuous session for a type 1 or 2 record; null arguments, other
     * types and an empty resolved source are ignored.
     */
    public void playContinuous(Context context, AlarmRecordEntity audioRecord) {
        if (context == null || audioRecord == null || !isContinuousAudio(audioRecord)) {
            return;
        }
        String sourceValue = resolveSourceValue(audioRecord);
        if (TextUtils.isEmpty(sourceValue)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        int sourceType = resolveSourceType(audioRecord);
        int currentPositionMs = resolveStartProgressMs(audioRecord);
        // The same audio type, source type and source value count as the same audio, so the
        // existing player is only asked to continue, with no restart and no fade.
        if (mContinuousSession != null
                && mContinuousSession.matches(audioRecord.audioType, sourceType, sourceValue)) {
            mContinuousSession.keepPlaying(currentPositionMs);
            return;
        }
        // The new session's fade-in is requested before the old one fades out, so the two overlap;
        // with 30 ms the old volume falls from its current level to 0 while the new one rises from
        // 0 to 1. The new session is not prepared yet, so its fade actually begins from
        // onPrepared.
        ContinuousAudioSession previousSession = mContinuousSession;
        mContinuousSession = new ContinuousAudioSession(
                appContext,
                audioRecord.audioType,
                sourceType,
                sourceValue
        );
        mContinuousSession.playFromWithFadeIn(currentPositionMs, sContinuousSwitchFadeMs);
        if (previousSession != null) {
            previousSession.fadeOutAndRelease(sContinuousSwitchFadeMs, null);
        }
    }

    /**
     * 设置持续型播放暂停前的缓冲延迟。
     */
    public static void setContinuousIdlePauseDelayMs(long delayMs) {
        // Negative values are clamped, so -5 becomes 0.
        sContinuousIdlePauseDelayMs = Math.max(0L, delayMs);
    }

    /**
     * 当前持续型播放暂停前允许的缓冲延迟。
     */
    public static long getContinuousIdlePauseDelayMs() {
        return sContinuousIdlePauseDelayMs;
    }

    /**
     * 设置持续型播放切换时的淡入淡出时长。
     */
    public static void setContinuousSwitchFadeMs(long fadeMs) {
        sContinuousSwitchFadeMs = Math.max(0L, fadeMs);
    }

    /**
     * 当前切换淡入淡出时长。
     */
    public static long getContinuousSwitchFadeMs() {
        return sContinuousSwitchFadeMs;
    }

    /**
     * Plays a non-continuous record; records of type 1 or 2 are refused here because they belong
     * to playContinuous.
     */
    public void playDirect(Context context, AlarmReplayEntity replayEntity, AlarmRecordEntity fallbackRecord) {
        if (context == null || fallbackRecord == null || isContinuousAudio(fallbackRecord)) {
            return;
        }
        ResolvedAlarmAudioSource resolvedSource = AlarmAudioResolver.resolveReplaySource(replayEntity, fallbackRecord);
        // For type 0 the facade's result is not checked, so this type never reaches the local
        // fallback below.
        if (fallbackRecord.audioType == 0) {
            AlarmAudioPlayerFacade.playDirect(context, resolvedSource);
            return;
        }
        boolean played = AlarmAudioPlayerFacade.playDirect(context, resolvedSource);
        if (!played) {
            // 统一播放入口异常时，再回退到本地会话播放，尽量保持记录播放链路可用。
            playStoredDirectAudio(context, fallbackRecord);
        }
    }

    /**
     * Each call creates a fresh session, so overlapping calls play side by side.
     */
    private void playStoredDirectAudio(Context context, AlarmRecordEntity audioRecord) {
        String sourceValue = resolveSourceValue(audioRecord);
        if (TextUtils.isEmpty(sourceValue)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        int sourceType = resolveSourceType(audioRecord);
        DirectAudioSession replaySession = new DirectAudioSession(appContext, sourceType, sourceValue);
        mDirectSessions.add(replaySession);
        replaySession.playFromStart();
        // ensurePlayer releases the session synchronously when the source cannot be loaded, for
        // example an unknown raw name, so such a session is dropped at once instead of waiting for
        // a completion that will not come.
        if (replaySession.mReleased) {
            mDirectSessions.remove(replaySession);
        }
    }

    /**
     * 统一只暂停、不释放，后续能够按当前进度继续。
     */
    public void pauseAll() {
        if (mContinuousSession != null) {
            mContinuousSession.pause();
        }
        // pause only affects prepared sessions that are playing; a session still preparing with a
        // start requested begins playing once preparation finishes.
        for (DirectAudioSession session : mDirectSessions) {
            session.pause();
        }
    }

    /**
     * 只暂停持续型播放，不影响当前正在播放的录音回放子音频。
     */
    public void pauseContinuous() {
        if (mContinuousSession != null) {
            mContinuousSession.pause();
        }
    }

    /**
     * 录音回放前先暂停持续型播放，避免叠音。
     */
    public void pauseContinuousImmediatelyForDirectAudio() {
        // Delegates to pauseContinuous, so direct sessions keep playing.
        pauseContinuous();
    }

    /**
     * 恢复持续型播放和录音回放。
     */
    public void resumeAll() {
        if (mContinuousSession != null) {
            mContinuousSession.resume();
        }
        // Only sessions actually paused by pause() resume, each from its own saved position.
        for (DirectAudioSession session : mDirectSessions) {
            session.resume();
        }
    }

    /**
     * Releases every session and empties the list, unlike pauseAll, which keeps the players for
     * reuse.
     */
    public void stopAll() {
        stopContinuous();
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        Iterator<DirectAudioSession> iterator = mDirectSessions.iterator();
        while (iterator.hasNext()) {
            DirectAudioSession session = iterator.next();
            session.release();
            iterator.remove();
        }
    }

    /**
     * 判断当前持续型播放是否正好就是这条音频。
     */
    public boolean isSameContinuousSource(AlarmRecordEntity audioRecord) {
        // Uses the same audio type, source type and source value resolution as playContinuous, so
        // a missing custom file is compared as the fallback raw name.
        if (audioRecord == null || mContinuousSession == null || !isContinuousAudio(audioRecord)) {
            return false;
        }
        return mContinuousSession.matches(
                audioRecord.audioType,
                resolveSourceType(audioRecord),
                resolveSourceValue(audioRecord)
        );
    }

    /**
     * 当前是否已经建立过持续型播放会话。
     */
    public boolean hasContinuousSession() {
        return mContinuousSession != null;
    }

    /**
     * 判断当前底下持续型播放是不是自定义录音。
     */
    public boolean isCurrentContinuousCustomAudio() {
        return mContinuousSession != null && mContinuousSession.getAudioType() == 2;
    }

    /**
     * The ContinuousAudioSession override of release also cancels any pending fade.
     */
    private void stopContinuous() {
        if (mContinuousSession != null) {
            mContinuousSession.release();
            mContinuousSession = null;
        }
    }

    private boolean isContinuousAudio(AlarmRecordEntity audioRecord) {
        return audioRecord.audioType == 1
                || audioRecord.audioType == 2;
    }

    /**
     * Order matters: a type 2 record with a missing file goes to RAW before any path check. Any
     * other type 2 record with a path is a file; for the remaining types, a path counts as a file
     * if it contains '/' or exists, so a bare name without a slash that is not an existing file is
     * treated as a raw resource name.
     */
    private int resolveSourceType(AlarmRecordEntity audioRecord) {
        if (isMissingMyAudioFile(audioRecord)) {
            return SOURCE_TYPE_RAW;
        }
        if (audioRecord.audioType == 2
                && !TextUtils.isEmpty(audioRecord.audioFilePath)) {
            return SOURCE_TYPE_FILE;
        }
        if (!TextUtils.isEmpty(audioRecord.audioFilePath)
                && (audioRecord.audioFilePath.contains("/")
                || FileUtils.isFileExists(audioRecord.audioFilePath))) {
            return SOURCE_TYPE_FILE;
        }
        return SOURCE_TYPE_RAW;
    }

    private String resolveSourceValue(AlarmRecordEntity audioRecord) {
        if (isMissingMyAudioFile(audioRecord)) {
            return FALLBACK_MY_AUDIO_RAW_NAME;
        }
        // A null path becomes empty, which callers treat as nothing to play.
        return audioRecord.audioFilePath != null ? audioRecord.audioFilePath : "";
    }

    /**
     * 自定义录音文件丢失时从头播放，否则沿用记录的播放进度。
     */
    private int resolveStartProgressMs(AlarmRecordEntity audioRecord) {
        if (isMissingMyAudioFile(audioRecord)) {
            return 0;
        }
        // Checked after isMissingMyAudioFile, which itself tolerates null.
        if (audioRecord == null) {
            return 0;
        }
        return audioRecord.playbackProgress;
    }

    /**
     * True only for type 2 with a non-empty path that FileUtils reports as not existing; null and
     * empty paths do not count as missing.
     */
    private boolean isMissingMyAudioFile(AlarmRecordEntity audioRecord) {
        return audioRecord != null
                && audioRecord.audioType == 2
                && !TextUtils.isEmpty(audioRecord.audioFilePath)
                && !FileUtils.isFileExists(audioRecord.audioFilePath);
    }

    /**
     * Common player lifecycle: mPreparing blocks a second ensurePlayer while prepareAsync is
     * pending, mPrepared gates pause, resume and volume changes, and mReleased makes the session
     * permanently unusable.
     */
    private abstract class BaseAudioSession {

        final Context mContext;
        final int mSourceType;
        final String mSourceValue;

        MediaPlayer mMediaPlayer;
        boolean mPrepared;
        boolean mPreparing;
        boolean mReleased;
        boolean mPaused;
        /**
         * Position saved by pause and restored by resume; reset to 0 on release.
         */
        int mResumePositionMs;
        /**
         * The last volume the player accepted, used as the starting level of a fade-out.
         */
        float mCurrentVolume = 1f;

        BaseAudioSession(Context context, int sourceType, String sourceValue) {
            mContext = context;
            mSourceType = sourceType;
            mSourceValue = sourceValue;
        }

        /**
         * 会话只创建一次播放器。
         */
        void ensurePlayer() {
            // Once a session is released, it never creates a player again.
            if (mMediaPlayer != null || mPreparing || mReleased) {
                return;
            }
            mPreparing = true;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            try {
                if (mSourceType == SOURCE_TYPE_FILE) {
                    mMediaPlayer.setDataSource(mSourceValue);
                } else {
                    // getIdentifier returns 0 for an unknown name, which is turned into an
                    // IOException so the catch below releases the session.
                    int resId = mContext.getResources()
                            .getIdentifier(mSourceValue, "raw", mContext.getPackageName());
                    if (resId == 0) {
                        throw new IOException("Raw source not found");
                    }
                    AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
                    if (afd == null) {
                        throw new IOException("Raw source descriptor is null");
                    }
                    try {
                        mMediaPlayer.setDataSource(
                                afd.getFileDescriptor(),
                                afd.getStartOffset(),
                                afd.getLength()
                        );
                    } finally {
                        // Closed once setDataSource returns, whether it succeeded or failed,
                        // because MediaPlayer does not take ownership of the descriptor.
                        afd.close();
                    }
                }
                // The flags are updated before the subclass hook so that onPrepared can call
                // methods gated on mPrepared.
                mMediaPlayer.setOnPreparedListener(player -> {
                    mPrepared = true;
                    mPreparing = false;
                    onPrepared();
                });
                mMediaPlayer.setOnCompletionListener(player -> onCompleted());
                mMediaPlayer.prepareAsync();
            } catch (IOException ignored) {
                // Any load failure marks the session as released, which playStoredDirectAudio
                // checks right after starting.
                release();
            }
        }

        abstract void onPrepared();

        abstract void onCompleted();

        /**
         * 暂停当前会话但不销毁播放器，后续可以继续复用。
         */
        void pause() {
            if (mMediaPlayer == null || !mPrepared) {
                return;
            }
            try {
                if (mMediaPlayer.isPlaying()) {
                    // Saved only while actually playing, so pausing a stopped or completed player
                    // leaves mPaused false, and resume then does nothing.
                    mResumePositionMs = Math.max(0, mMediaPlayer.getCurrentPosition());
                    mMediaPlayer.pause();
                    mPaused = true;
                }
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * 判断底层播放器当前是否真的在出声。
         */
        boolean isPlaying() {
            if (mMediaPlayer == null || !mPrepared) {
                return false;
            }
            try {
                return mMediaPlayer.isPlaying();
            } catch (IllegalStateException ignored) {
                return false;
            }
        }

        /**
         * 设置音量，限制在 0 到 1 之间。
         */
        void setVolume(float volume) {
            if (mMediaPlayer == null || !mPrepared) {
                return;
            }
            // Out-of-range values are clamped, so 1.4 becomes 1 and -0.2 becomes 0.
            float safeVolume = Math.max(0f, Math.min(1f, volume));
            try {
                mMediaPlayer.setVolume(safeVolume, safeVolume);
                // Recorded only after the player accepts the value.
                mCurrentVolume = safeVolume;
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * 恢复播放时继续沿用暂停前的位置，保证闹铃和录音回放都能顺滑接住进度。
         */
        void resume() {
            if (mMediaPlayer == null || !mPrepared || !mPaused) {
                return;
            }
            try {
                mMediaPlayer.seekTo(Math.max(0, mResumePositionMs));
                mMediaPlayer.start();
                mPaused = false;
            } catch (IllegalStateException ignored) {
            }
        }

        void release() {
            // Set first so that a fade step still queued on the handler sees it and stops.
            mReleased = true;
            if (mMediaPlayer != null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                } catch (IllegalStateException ignored) {
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mPrepared = false;
            mPreparing = false;
            mPaused = false;
            mResumePositionMs = 0;
        }
    }

    /**
     * Adds a pending start position and fade length that onPrepared replays, and keeps at most one
     * volume-fade runnable queued on the main handler.
     */
    private final class ContinuousAudioSession extends BaseAudioSession {

        private final int mAudioType;
        private int mPendingStartMs;
        private long mPendingFadeInDurationMs;
        private Runnable mVolumeFadeRunnable;

        ContinuousAudioSession(Context context, int audioType, int sourceType, String sourceValue) {
            super(context, sourceType, sourceValue);
            mAudioType = audioType;
        }

        boolean matches(int audioType, int sourceType, String sourceValue) {
            return mAudioType == audioType
                    && mSourceType == sourceType
                    && TextUtils.equals(mSourceValue, sourceValue);
        }

        int getAudioType() {
            return mAudioType;
        }

        /**
         * For a repeated request of the same source, a playing player is left alone. A paused one
         * resumes from its own saved position rather than startProgressMs, and a stopped or
         * completed one restarts at startProgressMs at full volume. Before preparation only the
         * pending position changes, so a call with 1500 ms makes onPrepared start at 1500.
         */
        void keepPlaying(int startProgressMs) {
            mPendingStartMs = Math.max(0, startProgressMs);
            if (!mPrepared) {
                ensurePlayer();
                return;
            }
            if (mMediaPlayer == null) {
                return;
            }
            try {
                if (!mMediaPlayer.isPlaying()) {
                    if (mPaused) {
                        resume();
                        return;
                    }
                    cancelVolumeFade();
                    setVolume(1f);
                    mMediaPlayer.seekTo(mPendingStartMs);
                    mMediaPlayer.start();
                    mResumePositionMs = mPendingStartMs;
                }
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * 从指定位置开始播放，不带淡入。
         */
        void playFrom(int startProgressMs) {
            playFromWithFadeIn(startProgressMs, 0L);
        }

        /**
         * 用小幅淡入替代硬切，让不同来源音频的首次起播更顺滑。
         */
        void playFromWithFadeIn(int startProgressMs, long fadeInDurationMs) {
            // Negative inputs are clamped, so -200 becomes 0.
            mPendingStartMs = Math.max(0, startProgressMs);
            mPendingFadeInDurationMs = Math.max(0L, fadeInDurationMs);
            // Before preparation this only records the request; onPrepared calls back into this
            // method with the stored values.
            if (!mPrepared) {
                ensurePlayer();
                return;
            }
            try {
                cancelVolumeFade();
                if (mPendingFadeInDurationMs > 0L) {
                    // Starting from 0 keeps the first audible moment from jumping to full volume
                    // before the ramp begins.
                    setVolume(0f);
                } else {
                    setVolume(1f);
                }
                mMediaPlayer.seekTo(mPendingStartMs);
                mMediaPlayer.start();
                mPaused = false;
                mResumePositionMs = mPendingStartMs;
                if (mPendingFadeInDurationMs > 0L) {
                    startVolumeFade(0f, 1f, mPendingFadeInDurationMs, null);
                }
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * 新音频开始前先把旧音频短暂淡出，再无缝切到下一段，能明显减少硬切。
         */
        void fadeOutAndRelease(long fadeOutDurationMs, Runnable endAction) {
            // A session that is silent or paused, or a fade length of 0 or less, is released at
            // once. endAction is then posted rather than run, so it runs after the caller returns,
            // as it does on the fade path.
            if (!isPlaying() || mPaused || fadeOutDurationMs <= 0L) {
                release();
                if (endAction != null) {
                    mMainHandler.post(endAction);
                }
                return;
            }
            startVolumeFade(mCurrentVolume, 0f, fadeOutDurationMs, () -> {
                release();
                if (endAction != null) {
                    endAction.run();
                }
            });
        }

        /**
         * Volume follows elapsed wall-clock time rather than a step count: for a 30 ms fade from 1
         * to 0, a step 15 ms in sets 0.5. Steps repeat every 10 ms, and the last one clamps
         * progress to 1, sets the exact target and runs endAction.
         */
        private void startVolumeFade(float fromVolume, float toVolume, long durationMs, Runnable endAction) {
            cancelVolumeFade();
            if (durationMs <= 0L) {
                setVolume(toVolume);
                if (endAction != null) {
                    endAction.run();
                }
                return;
            }
            long startAt = System.currentTimeMillis();
            float safeFrom = Math.max(0f, Math.min(1f, fromVolume));
            float safeTo = Math.max(0f, Math.min(1f, toVolume));
            mVolumeFadeRunnable = new Runnable() {
                @Override
                public void run() {
                    // A released session ends the chain without running endAction.
                    if (mReleased || mMediaPlayer == null) {
                        return;
                    }
                    long elapsed = Math.max(0L, System.currentTimeMillis() - startAt);
                    float progress = Math.min(1f, elapsed / (float) durationMs);
                    float nextVolume = safeFrom + (safeTo - safeFrom) * progress;
                    setVolume(nextVolume);
                    if (progress >= 1f) {
                        mVolumeFadeRunnable = null;
                        if (endAction != null) {
                            endAction.run();
                        }
                        return;
                    }
                    mMainHandler.postDelayed(this, 10L);
                }
            };
            mMainHandler.post(mVolumeFadeRunnable);
        }

        private void cancelVolumeFade() {
            if (mVolumeFadeRunnable != null) {
                mMainHandler.removeCallbacks(mVolumeFadeRunnable);
                mVolumeFadeRunnable = null;
            }
        }

        @Override
        void onPrepared() {
            playFromWithFadeIn(mPendingStartMs, mPendingFadeInDurationMs);
        }

        @Override
        void onCompleted() {
            // 播放结束后重置状态，下次从头开始。
            if (mContinuousSession != this) {
                // A replaced session that ends while still fading out is released here.
                release();
                return;
            }
            // For the active session, completion clears the fade and paused state and sets the
            // saved position to 0, so a later keepPlaying restarts at the requested position
            // instead of resuming.
            cancelVolumeFade();
            mPaused = false;
            mResumePositionMs = 0;
        }

        @Override
        void release() {
            // The fade is cancelled before the player is released, so no queued step touches a
            // released player.
            cancelVolumeFade();
            super.release();
        }
    }

    /**
     * One-shot playback: starts at 0 as soon as it is prepared and removes itself from
     * mDirectSessions when it finishes.
     */
    private final class DirectAudioSession extends BaseAudioSession {

        private boolean mStartRequested;

        DirectAudioSession(Context context, int sourceType, String sourceValue) {
            super(context, sourceType, sourceValue);
        }

        void playFromStart() {
            // Remembered so that onPrepared starts playback when asynchronous preparation
            // completes.
            mStartRequested = true;
            if (!mPrepared) {
                ensurePlayer();
                return;
            }
            try {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
                mPaused = false;
                mResumePositionMs = 0;
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        void onPrepared() {
            if (mStartRequested) {
                playFromStart();
            }
        }

        @Override
        void onCompleted() {
            release();
            // The removal is posted to the main handler rather than done inline, so the list is
            // changed from the main looper.
            mMainHandler.post(() -> mDirectSessions.remove(this));
        }
    }
}
