/*
 * Replays a recorded alarm session as a timed playback screen and lets the user share it as a
 * link. Replay metadata and its alarm records load asynchronously through the view model; once
 * both arrive, the records become offsets from the replay start, are sorted, and are pre-summed
 * into 50 ms frames of cumulative signed distance and a one-second rolling sum, plus merged
 * direction segments for the timeline. A main-thread handler ticks every 50 ms and derives the
 * position from an elapsed-realtime anchor. Each tick fires the records it passed: device image,
 * Lottie or tinted frame, a rate-limited haptic tick, and direct or continuous audio through the
 * audio manager. Sharing is a chain of callbacks: a share check, background preparation of
 * deduplicated audio files and an events JSON, a batch upload backed by a process-wide cache, an
 * events upload, and a save request whose returned link goes to the system share sheet.
 */
package com.telrolio.ebell.ui.activity.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityRecordDetailBinding;
import com.telrolio.ebell.domain.bean.share.FileUploadBean;
import com.telrolio.ebell.domain.bean.share.ShareCheckBean;
import com.telrolio.ebell.domain.network.ShareSaveReq;
import com.telrolio.ebell.manager.HapticFeedbackManager;
import com.telrolio.ebell.manager.RecordPlaybackAudioManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.view.AlarmDirectionTimelineView;
import com.telrolio.ebell.ui.view.RecordPlaybackSeekBarView;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;
import com.telrolio.ebell.utils.DistanceFormatUtils;
import com.telrolio.ebell.viewmodel.RecordDetailViewModel;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.ebell.weather.WeatherIconUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qiu.niorgai.StatusBarCompat;

public class RecordDetailActivity extends BaseHardwareActivity<ActivityRecordDetailBinding> {

    /**
     * Interval between handler reposts of the ticker. The cursor does not step by this amount; it
     * is recomputed from elapsed realtime, so a late tick simply covers more records.
     */
    private static final long PLAYBACK_TICK_MS = 50L;
    /**
     * Minimum real-time gap between haptic ticks, measured with uptimeMillis. Records that fire
     * closer together than this share a single tick.
     */
    private static final long ALARM_HAPTIC_MIN_INTERVAL_MS = 120L;
    /**
     * Granularity of the frames, the seekbar units and the timeline slots. Seekbar progress p
     * stands for p * 50 ms, so progress 20 is 1000 ms.
     */
    private static final long PLAYBACK_SLOT_MS = 50L;
    /**
     * Delay after playback reaches the end before mResetPlaybackRunnable rewinds the cursor to 0.
     */
    private static final long PLAYBACK_END_RESET_DELAY_MS = 1000L;
    /**
     * Largest gap between two same-direction timeline segments that still lets
     * buildTimelineSegments merge them into one.
     */
    private static final long TIMELINE_CONTINUITY_GAP_MS = 1000L;
    /**
     * Name of the raw resource exported for sharing in place of a missing file when a record's
     * audioType is 2.
     */
    private static final String FALLBACK_MY_AUDIO_RAW_NAME = "pendant_light";
    /**
     * Business type passed with both the audio batch upload and the events file upload.
     */
    private static final String SHARE_BIZ_TYPE = "alarmShare";
    /**
     * Formats the weather values in formatOptionalMetric with at most two decimals and no trailing
     * zeros, so 20.0 prints as "20".
     */
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("0.##");
    private static final DecimalFormat SPEED_FORMAT = new DecimalFormat("0.00");
    /**
     * Static, so it is shared by every instance of this activity in the process. It maps a
     * PreparedShareAudio cacheKey to the upload result, which lets a later share reuse an audio
     * file that was already uploaded instead of sending it again.
     */
    private static final Map<String, FileUploadBean> SHARE_AUDIO_UPLOAD_CACHE = new ConcurrentHashMap<>();
    /**
     * Display codes used only inside this class. resolveDisplayDeviceType maps the entity device
     * types onto these three values.
     */
    private static final int RECORD_DEVICE_BITEKEEPER = 1;
    private static final int RECORD_DEVICE_CUBE = 2;
    private static final int RECORD_DEVICE_R4 = 3;
    /**
     * Window, in either direction, around a seek target within which a record's device frame is
     * shown instead of the no-record frame.
     */
    private static final long SEEK_RECORD_FRAME_WINDOW_MS = 1000L;
    /**
     * Length of the rolling speed window. At frame time t, records with an offset in (t - 1000, t]
     * are counted.
     */
    private static final long SPEED_WINDOW_MS = 1000L;

    /**
     * Activity-scoped; set in initViewModel. It serves both the replay and record loads and all
     * share network calls.
     */
    private RecordDetailViewModel mViewModel;
    /**
     * A single worker, so share preparations run one at a time off the main thread. It is shut
     * down in onDestroy.
     */
    private final ExecutorService mShareExecutor = Executors.newSingleThreadExecutor();
    /**
     * Main-looper handler that carries the ticker, the end reset and the delayed continuous pause.
     * Background share results are posted back through it so that they touch views on the main
     * thread.
     */
    private final Handler mPlaybackHandler = new Handler(Looper.getMainLooper());
    private final RecordPlaybackAudioManager mAudioPlaybackManager = new RecordPlaybackAudioManager();
    /**
     * Posted by stopPlaybackAtEnd so a continuous session keeps sounding for the idle delay before
     * it pauses. startPlayback removes it so it cannot silence a new run.
     */
    private final Runnable mPauseContinuousRunnable = () -> mAudioPlaybackManager.pauseContinuous();
    /**
     * Built lazily on the first share and reused afterwards.
     */
    private AlertDialog mShareLoadingDialog;

    /**
     * Read once from the launch intent. An empty id makes loadData show the empty state without
     * querying anything.
     */
    private String mReplayId;
    /**
     * Intent fallback used by resolveDisplayDeviceType only while mReplayEntity is null.
     */
    private int deviceType;

    private final Gson mGson = new Gson();

    private UserViewModel mUserViewModel;
    private AlarmReplayEntity mReplayEntity;
    /**
     * Replaced as a whole by the records callback and kept in delivery order. The first and last
     * elements feed getBaseTimeMs and getEndTimeMs.
     */
    private List<AlarmRecordEntity> mRecordEntities = new ArrayList<>();

    /**
     * These two flags gate tryBindContent so the content binds only after both asynchronous loads
     * have answered.
     */
    private boolean mRecordsLoaded;
    private boolean mReplayLoaded;
    private boolean mIsPlaying;

    /**
     * Anchor pair set by restartPlaybackTicker: the cursor position at that moment and the
     * elapsedRealtime reading taken with it.
     */
    private long mPlaybackAnchorPositionMs;
    private long mPlaybackAnchorRealtimeMs;
    /**
     * Current playback position in ms from the replay start, kept within 0..mTotalDurationMs by
     * every writer.
     */
    private long mCurrentPlaybackMs;
    /**
     * Playback offset of the last continuous-audio record that fired. -1 means none since the last
     * rebuild or reset, which makes pauseContinuousIfSilent treat the gap as infinite.
     */
    private long mLastContinuousAudioHitPlaybackMs = -1L;
    private long mLastAlarmHapticUptimeMs;
    /**
     * Index into the sorted mPlaybackRecords of the first record that has not fired yet, which is
     * the first record whose offset is greater than the cursor.
     */
    private int mNextRecordIndex;
    /**
     * Defaults match the empty state: one 50 ms slot and a seekbar max of 1.
     */
    private int mTotalSlots = 1;
    private long mTotalDurationMs = PLAYBACK_SLOT_MS;

    /**
     * One frame per slot 0..mTotalSlots inclusive, so it holds mTotalSlots + 1 entries after a
     * rebuild.
     */
    private final ArrayList<PlaybackFrame> mPlaybackFrames = new ArrayList<>();
    /**
     * Sorted ascending by offset. The frame build, findNextRecordIndex and the early break in
     * findNearestRecordInSeekWindow all rely on this order.
     */
    private final ArrayList<PlaybackRecord> mPlaybackRecords = new ArrayList<>();
    /**
     * Reused by buildTimelineSegments and handed to the timeline view on each rebuild.
     */
    private final ArrayList<AlarmDirectionTimelineView.DirectionSegment> mTimelineSegments = new ArrayList<>();
    private int mDisplayDeviceType = RECORD_DEVICE_BITEKEEPER;
    /**
     * Set while a share chain is in flight so repeated taps start no second chain. finishShareFlow
     * clears it.
     */
    private boolean mIsSharing;

    @Override
    protected void init() {
        // Keeps the display awake for the whole visit, playback or not.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // Must run before initView, because initView's empty-state device view already reads
        // deviceType, and before loadData, which needs mReplayId.
        initIntent();
        initView();
        loadData();
    }

    private void initIntent() {
        mReplayId = getIntent().getStringExtra("replayId");
        deviceType = getIntent().getIntExtra("deviceType", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is relaunched with isLogin set, the app-scoped user model is marked as
        // logged in so a later share tap skips the login route.
        if (intent.getBooleanExtra("isLogin", false)) {
            mUserViewModel.setLoginStatus(true);
        }
    }

    private void initView() {
        // Converts seekbar progress into a playback time. Any user change updates the cursor and
        // the labels at once, but the full seek with audio and device frame runs only when the
        // view reports fromProgress.
        mBinding.recordPlaybackSeekbar.setOnProgressChangeListener((seekBar, progress, fromUser, fromProgress) -> {
            if (fromUser) {
                // Example: with a total of 2430 ms, progress 49 gives 2450 ms, which is clamped to
                // 2430.
                long seekTimeMs = Math.max(0L, Math.min(mTotalDurationMs, progress * PLAYBACK_SLOT_MS));
                mCurrentPlaybackMs = seekTimeMs;
                renderPlaybackState();
                if (fromProgress) {
                    seekToPosition(seekTimeMs);
                }
            }
        });
        // Shows placeholders until both loads have answered.
        bindEmptyState();
        initDeviceView();
    }

    private void initDeviceView() {
        // Hides idle animations first so a stale alarm or dropback overlay does not stay over the
        // newly chosen device image.
        hideRecordAnimations();
        // Before any records have loaded this is null, and the image falls back to the replay or
        // intent device type with a white tint.
        AlarmRecordEntity firstRecordEntity = getFirstRecordEntity();
        mDisplayDeviceType = resolveDisplayDeviceType(firstRecordEntity);
        mBinding.deviceImage.setImageResource(resolveRecordDeviceImageRes(mDisplayDeviceType, firstRecordEntity));
        // The same record colour tints both the device overlay and the serial badge background.
        int recordColor = applyRecordColor(firstRecordEntity);
        mBinding.serial.getHelper().setBackgroundColorNormal(recordColor);
    }

    private void loadData() {
        // With no replay id there is nothing to query: both flags are set and the screen stays
        // empty.
        if (TextUtils.isEmpty(mReplayId)) {
            mReplayLoaded = true;
            mRecordsLoaded = true;
            bindEmptyState();
            return;
        }
        // The two queries answer independently and in either order; each sets its own flag and
        // then calls tryBindContent.
        mViewModel.getAlarmReplay(mReplayId, replay -> {
            // A replay that comes back without a replayId is treated as missing, which keeps
            // hasReplayData false.
            mReplayEntity = replay == null || TextUtils.isEmpty(replay.replayId) ? null : replay;
            mReplayLoaded = true;
            tryBindContent();
        });
        mViewModel.getAlarmRecords(mReplayId, records -> {
            // Copies the records so later changes to the delivered list cannot affect playback;
            // null becomes an empty list.
            mRecordEntities = records == null ? new ArrayList<>() : new ArrayList<>(records);
            mRecordsLoaded = true;
            tryBindContent();
        });
    }

    private void tryBindContent() {
        // Runs only once both callbacks have answered; the first one to arrive returns here.
        if (!mReplayLoaded || !mRecordsLoaded) {
            return;
        }
        // Order matters: the header needs only the replay, the playback data needs the replay and
        // the records, and the device view and render read the rebuilt state.
        bindHeader();
        buildPlaybackData();
        initDeviceView();
        renderPlaybackState();
    }

    private void bindHeader() {
        // Without a replay the placeholders set by bindEmptyState stay in place.
        if (mReplayEntity == null) {
            return;
        }
        mBinding.serial.setText(String.valueOf(mReplayEntity.alarmIndex));
        // A blank name or address falls back to a generic string resource.
        mBinding.customName.setText(getTextOrPlaceholder(mReplayEntity.customName, getResources().getString(R.string.ebell_alarm_alarm)));
        mBinding.address.setText(getTextOrPlaceholder(mReplayEntity.address, getResources().getString(R.string.user_location)));
        mBinding.weather.setImageResource(WeatherIconUtils.getWeatherIconRes(this, mReplayEntity.weatherIcon));
        // Values of zero or below show "--", so a temperature of 0 or below is shown as "--".
        mBinding.weatherStatus.setText(formatOptionalMetric(mReplayEntity.temperature, "°"));
        mBinding.humidity.setText(formatOptionalMetric(mReplayEntity.humidity, "%"));
        // Divides by 3.6 before appending m/s: a stored value of 36 prints as "10m/s".
        mBinding.windSpeed.setText(formatOptionalMetric(mReplayEntity.windSpeed / 3.6, "m/s"));
        mBinding.pressure.setText(formatOptionalMetric(mReplayEntity.pressure, "hPa"));
        // Non-compact formatting; both distances come straight from the replay entity.
        mBinding.outDistance.setText(formatDistanceValue(mReplayEntity.lineOutDistance, false));
        mBinding.returnDistance.setText(formatDistanceValue(mReplayEntity.lineReturnDistance, false));
    }

    private void buildPlaybackData() {
        // Clears everything derived from the records so a rebuild starts fresh; the continuous-hit
        // marker is reset along with them.
        mPlaybackFrames.clear();
        mPlaybackRecords.clear();
        mTimelineSegments.clear();
        mLastContinuousAudioHitPlaybackMs = -1L;

        // No replay or no records: a one-slot, zero-position state with an empty timeline.
        if (!hasReplayData()) {
            mCurrentPlaybackMs = 0L;
            mTotalDurationMs = PLAYBACK_SLOT_MS;
            mTotalSlots = 1;
            mNextRecordIndex = 0;
            mBinding.recordPlaybackSeekbar.setMax(mTotalSlots);
            mBinding.recordPlaybackSeekbar.setProgress(0);
            mBinding.recordDirectionTimeline.setDurationMs(mTotalDurationMs);
            mBinding.recordDirectionTimeline.setSegments(mTimelineSegments);
            return;
        }

        // Example: base time B and end time B + 2430 give a duration of 2430 ms and ceil(48.6) =
        // 49 slots, so the seekbar max is 49. The duration is never below one slot.
        long baseTimeMs = getBaseTimeMs();
        mTotalDurationMs = Math.max(PLAYBACK_SLOT_MS, getEndTimeMs(baseTimeMs) - baseTimeMs);
        mTotalSlots = Math.max(1, (int) Math.ceil(mTotalDurationMs / (double) PLAYBACK_SLOT_MS));
        mBinding.recordPlaybackSeekbar.setMax(mTotalSlots);

        for (AlarmRecordEntity recordEntity : mRecordEntities) {
            // Records stamped before the base time are clamped to offset 0 rather than going
            // negative.
            long relativeTimeMs = Math.max(0L, recordEntity.createTime - baseTimeMs);
            // Dropback records carry negative distance, and all others positive (see
            // toSignedDistance).
            mPlaybackRecords.add(new PlaybackRecord(recordEntity, relativeTimeMs, toSignedDistance(recordEntity)));
        }
        // Sorting by offset is required because the pointer loops below only ever move forward.
        Collections.sort(mPlaybackRecords, (left, right) -> Long.compare(left.relativeTimeMs, right.relativeTimeMs));
        mBinding.recordDirectionTimeline.setDurationMs(mTotalDurationMs);
        mBinding.recordDirectionTimeline.setSegments(buildTimelineSegments());

        // Three forward-only pointers keep the frame build linear: one for the running total, and
        // an end and a start pointer that bound the rolling window.
        int cumulativeIndex = 0;
        int endIndex = 0;
        int startIndex = 0;
        double cumulative = 0d;
        double rollingWindowDistance = 0d;
        double maxRollingAbsDistance = 0d;
        // Inclusive bound, so the last frame (slot mTotalSlots) represents the end of playback.
        for (int slot = 0; slot <= mTotalSlots; slot++) {
            long rawFrameTimeMs = slot * PLAYBACK_SLOT_MS;
            // The final slot's raw time can pass the duration (49 * 50 = 2450 for 2430) and is
            // clamped to it.
            long frameTimeMs = Math.min(mTotalDurationMs, rawFrameTimeMs);
            long speedWindowStartMs = frameTimeMs - SPEED_WINDOW_MS;
            // Adds every record up to and including this frame time, so the cumulative value for a
            // slot is the sum of all signed distances so far.
            for (; cumulativeIndex < mPlaybackRecords.size(); cumulativeIndex++) {
                PlaybackRecord record = mPlaybackRecords.get(cumulativeIndex);
                if (record.relativeTimeMs > frameTimeMs) {
                    break;
                }
                cumulative += record.signedDistance;
            }
            // Extends the window's right edge to the frame time; records at exactly the frame time
            // are included.
            for (; endIndex < mPlaybackRecords.size(); endIndex++) {
                PlaybackRecord record = mPlaybackRecords.get(endIndex);
                if (record.relativeTimeMs > frameTimeMs) {
                    break;
                }
                rollingWindowDistance += record.signedDistance;
            }
            // Drop records that fell out of the rolling speed window
            for (; startIndex < endIndex; startIndex++) {
                PlaybackRecord record = mPlaybackRecords.get(startIndex);
                if (record.relativeTimeMs > speedWindowStartMs) {
                    break;
                }
                rollingWindowDistance -= record.signedDistance;
            }
            // Example: +5 at 100 ms and -3 at 900 ms give a window sum of 2 at 1000 ms. At 1100 ms
            // the 100 ms record leaves the window and the sum becomes -3, so the maximum absolute
            // value becomes 3.
            maxRollingAbsDistance = Math.max(maxRollingAbsDistance, Math.abs(rollingWindowDistance));
            mPlaybackFrames.add(new PlaybackFrame(slot, cumulative,
                    rollingWindowDistance));
        }
        // The largest absolute one-second window sum over the whole replay, formatted like the
        // live speed label.
        mBinding.maxSpeed.setText(formatSpeedMetersPerSecond(maxRollingAbsDistance));
        // After a rebuild with a shorter duration, keeps the cursor inside the new range before
        // recomputing which record fires next.
        if (mCurrentPlaybackMs > mTotalDurationMs) {
            mCurrentPlaybackMs = mTotalDurationMs;
        }
        mNextRecordIndex = findNextRecordIndex(mCurrentPlaybackMs);
    }

    /**
     * Splits the duration into 50 ms slots and gives each slot the direction of the earliest
     * record that starts in it. Neighbouring slots of the same direction, and those separated by
     * at most 1000 ms, merge into one segment. An empty record list yields no segments.
     */
    private List<AlarmDirectionTimelineView.DirectionSegment> buildTimelineSegments() {
        mTimelineSegments.clear();
        if (mPlaybackRecords.isEmpty()) {
            return mTimelineSegments;
        }

        int recordPointer = 0;
        AlarmDirectionTimelineView.DirectionSegment lastSegment = null;
        // The last slot is cut at the duration; a record whose offset equals the duration falls in
        // no slot.
        for (long slotStart = 0; slotStart < mTotalDurationMs; slotStart += PLAYBACK_SLOT_MS) {
            long slotEndInclusive = slotStart + PLAYBACK_SLOT_MS;
            long slotEndExclusive = Math.min(mTotalDurationMs, slotEndInclusive);
            PlaybackRecord chosenRecord = null;
            // Skips records from earlier slots, which happen when several records share a slot and
            // only the first was used. A record beyond this slot stays at the pointer and is
            // considered again in later slots.
            while (recordPointer < mPlaybackRecords.size()) {
                PlaybackRecord current = mPlaybackRecords.get(recordPointer);
                if (current.relativeTimeMs < slotStart) {
                    recordPointer++;
                    continue;
                }
                if (current.relativeTimeMs < slotEndExclusive) {
                    chosenRecord = current;
                }
                break;
            }

            if (chosenRecord == null) {
                continue;
            }

            // Dropback records are direction type 1, and all others type 0.
            int type = chosenRecord.entity.isDropback ? 1 : 0;
            // Example: an alarm at 0 makes [0,50). An alarm at 900 has a gap of 850 and extends it
            // to [0,950). An alarm at 2100 has a gap of 1150 and starts a new segment [2100,2150).
            // A change of type always starts a new segment.
            long gapMs = lastSegment == null ? Long.MAX_VALUE : Math.max(0L, slotStart - lastSegment.endMs);
            if (lastSegment != null && lastSegment.type == type && gapMs <= TIMELINE_CONTINUITY_GAP_MS) {
                lastSegment = new AlarmDirectionTimelineView.DirectionSegment(
                        lastSegment.startMs, slotEndExclusive, type);
                // Replaces the last list entry, because the extended segment is a new object.
                mTimelineSegments.set(mTimelineSegments.size() - 1, lastSegment);
                continue;
            }
            lastSegment = new AlarmDirectionTimelineView.DirectionSegment(slotStart, slotEndExclusive, type);
            mTimelineSegments.add(lastSegment);
        }
        return mTimelineSegments;
    }

    private void advancePlaybackTo(long targetMs) {
        // Moves the cursor to a target, firing in order the records passed on the way.
        long clampedTargetMs = Math.max(0L, Math.min(mTotalDurationMs, targetMs));
        // Moving backwards fires nothing; it only re-aims mNextRecordIndex at the first record
        // after the new position.
        if (clampedTargetMs < mCurrentPlaybackMs) {
            mCurrentPlaybackMs = clampedTargetMs;
            mNextRecordIndex = findNextRecordIndex(clampedTargetMs);
            renderPlaybackState();
            return;
        }

        // Forward moves fire records in (current, target], so a record at exactly the current
        // position is not fired again.
        dispatchPlaybackAudio(mCurrentPlaybackMs, clampedTargetMs);
        mCurrentPlaybackMs = clampedTargetMs;
        renderPlaybackState();
    }

    /**
     * Walks from mNextRecordIndex while offsets are at or below the new position. The offset check
     * against previousPlaybackMs skips records at or before the old cursor that the index had not
     * yet passed.
     */
    private void dispatchPlaybackAudio(long previousPlaybackMs, long currentPlaybackMs) {
        boolean hasContinuousAudioHit = false;
        while (mNextRecordIndex < mPlaybackRecords.size()) {
            PlaybackRecord record = mPlaybackRecords.get(mNextRecordIndex);
            if (record.relativeTimeMs > currentPlaybackMs) {
                break;
            }
            if (record.relativeTimeMs > previousPlaybackMs) {
                handlePlaybackAudio(record);
                // Any fired record counts as a hit here, including direct-audio and silent
                // records, which keeps the continuous session from being paused on that tick.
                hasContinuousAudioHit = true;
            }
            mNextRecordIndex++;
        }
        pauseContinuousIfSilent(hasContinuousAudioHit, currentPlaybackMs);
    }

    private void handlePlaybackAudio(PlaybackRecord record) {
        // The device frame and the haptic tick happen even for records without an audio path.
        AlarmRecordEntity entity = record == null ? null : record.entity;
        renderRecordDeviceFrame(entity);
        maybePerformAlarmHaptic(entity);
        if (entity == null || TextUtils.isEmpty(entity.audioFilePath)) {
            return;
        }
        // Continuous records record their offset so pauseContinuousIfSilent can measure playback
        // time since the last one.
        if (isContinuousAudio(entity)) {
            mLastContinuousAudioHitPlaybackMs = record.relativeTimeMs;
            mAudioPlaybackManager.playContinuous(this, entity);
        } else {
            // A direct sound first pauses any continuous session at once, then plays with the
            // replay entity for context.
            mAudioPlaybackManager.pauseContinuousImmediatelyForDirectAudio();
            mAudioPlaybackManager.playDirect(this, mReplayEntity, entity);
        }
    }

    private void maybePerformAlarmHaptic(AlarmRecordEntity entity) {
        if (entity == null) {
            return;
        }
        long nowUptimeMs = SystemClock.uptimeMillis();
        // Example: two records fired 30 ms apart in real time produce one tick, and the second is
        // dropped. The first tick after launch or reset always passes, because the stored time is
        // then 0.
        if (nowUptimeMs - mLastAlarmHapticUptimeMs < ALARM_HAPTIC_MIN_INTERVAL_MS) {
            return;
        }
        mLastAlarmHapticUptimeMs = nowUptimeMs;
        HapticFeedbackManager.performSelectionTick(mBinding.getRoot());
    }

    private void pauseContinuousIfSilent(boolean hasContinuousAudioHit, long currentPlaybackMs) {
        // Runs only after a range or seek in which no record fired.
        if (hasContinuousAudioHit) {
            return;
        }
        // With no continuous session there is nothing to wait for, so the pause is issued
        // directly.
        if (!mAudioPlaybackManager.hasContinuousSession()) {
            mAudioPlaybackManager.pauseContinuous();
            return;
        }
        // Measured in playback time, not real time. With no recorded hit the gap counts as
        // infinite and the session pauses.
        long sinceLastHitMs = mLastContinuousAudioHitPlaybackMs < 0
                ? Long.MAX_VALUE
                : Math.max(0L, currentPlaybackMs - mLastContinuousAudioHitPlaybackMs);
        if (sinceLastHitMs >= RecordPlaybackAudioManager.getContinuousIdlePauseDelayMs()) {
            mAudioPlaybackManager.pauseContinuous();
        }
    }

    private void renderRecordDeviceFrame(AlarmRecordEntity entity) {
        if (entity == null) {
            return;
        }
        // Each fired record can switch the device type, image and colour, because for resolved
        // type 8 the display type follows the record's deviceMode.
        mDisplayDeviceType = resolveDisplayDeviceType(entity);
        mBinding.deviceImage.setImageResource(resolveRecordDeviceImageRes(mDisplayDeviceType, entity));
        int recordColor = applyRecordColor(entity);
        // Only idle overlays are hidden; a running one is left to finish and hide itself.
        hideRecordAnimations();
        if (mDisplayDeviceType == RECORD_DEVICE_R4) {
            // R4 dropbacks are drawn white, and alarms in the record colour.
            if (entity.isDropback) {
                playR4RecordAnimation(entity, Color.WHITE);
            } else {
                playR4RecordAnimation(entity, recordColor);
            }
            return;
        }
        playBitekeeperOrCubeAnimation(mDisplayDeviceType, entity.isDropback, recordColor);
    }

    private void playBitekeeperOrCubeAnimation(int displayType, boolean dropback, int color) {
        // Only the BITEKEEPER and CUBE display types have these animations; other values draw
        // nothing.
        if (displayType != RECORD_DEVICE_BITEKEEPER && displayType != RECORD_DEVICE_CUBE) {
            return;
        }

        String animPath;
        if (displayType == RECORD_DEVICE_CUBE) {
            animPath = dropback ? "anim/record_cube_dropback.json" : "anim/record_cube_alarm.json";
        } else {
            animPath = dropback ? "anim/record_bkp_dropback.json" : "anim/record_bkp_alarm.json";
        }
        // Dropback and alarm play in separate views, and a dropback is always white.
        if (dropback) {
            playOneShotLottie(mBinding.deviceDropback, animPath, Color.WHITE);
        } else {
            playOneShotLottie(mBinding.deviceAlarm, animPath, color);
        }
    }

    private void playR4RecordAnimation(AlarmRecordEntity entity, int color) {
        // An rgbNum of 6 plays the full-device animation; any other value shows a static drawable
        // picked by resolveR4RecordAlarmRes and tinted with the colour.
        if (entity.rgbNum == 6) {
            mBinding.deviceR4Alarm.setVisibility(View.GONE);
            playOneShotLottie(mBinding.deviceR4AlarmAll, "anim/record_r4_alarm.json", color);
        } else {
            mBinding.deviceR4Alarm.setVisibility(View.VISIBLE);
            mBinding.deviceR4Alarm.setImageResource(resolveR4RecordAlarmRes(entity.rgbNum));
            mBinding.deviceR4Alarm.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void playOneShotLottie(LottieAnimationView animationView, String animPath, int color) {
        // While any of the three record animations is still running, a newly fired record starts
        // no new one; only its image and tint update.
        if (animationView == null || isRecordLottieAnimating()) {
            return;
        }
        // Clears listeners from earlier runs so an old end callback cannot hide this run's view.
        animationView.removeAllAnimatorListeners();
        animationView.cancelAnimation();
        animationView.setAnimation(animPath);
        animationView.setRepeatCount(0);
        animationView.setVisibility(View.VISIBLE);
        // Plays once and then hides the view, which is what lets hideLottieIfIdle and
        // isRecordLottieAnimating see it as finished.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.GONE);
            }
        });
        // Overrides every colour property in every layer ("**") with the given colour on each
        // frame.
        animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
            @Override
            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                return color;
            }
        });
        animationView.playAnimation();
    }

    private void hideRecordAnimations() {
        hideLottieIfIdle(mBinding.deviceAlarm);
        hideLottieIfIdle(mBinding.deviceDropback);
        hideLottieIfIdle(mBinding.deviceR4AlarmAll);
        // The static R4 image has no animation to wait for, so it is always hidden.
        mBinding.deviceR4Alarm.setVisibility(View.GONE);
    }

    private boolean isRecordLottieAnimating() {
        // True while any of the three record animation views is playing; used to block overlapping
        // record animations.
        return isLottieAnimating(mBinding.deviceAlarm)
                || isLottieAnimating(mBinding.deviceDropback)
                || isLottieAnimating(mBinding.deviceR4AlarmAll);
    }

    private boolean isLottieAnimating(LottieAnimationView animationView) {
        return animationView != null && animationView.isAnimating();
    }

    private void hideLottieIfIdle(LottieAnimationView animationView) {
        // A running view is left alone; its end listener hides it when it finishes.
        if (animationView == null || animationView.isAnimating()) {
            return;
        }
        animationView.removeAllAnimatorListeners();
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
    }

    private int applyRecordColor(AlarmRecordEntity entity) {
        // A null entity or a missing colour tints white.
        int recordColor = parseRecordColor(entity == null ? null : entity.color);
        mBinding.deviceTxBg.setColorFilter(recordColor, PorterDuff.Mode.SRC_IN);
        return recordColor;
    }

    private int parseRecordColor(String colorText) {
        // Returns white for empty text; a value without a leading # gets one, so "FF0000" is
        // parsed as "#FF0000". Text that Color.parseColor rejects also gives white.
        if (TextUtils.isEmpty(colorText)) {
            return Color.WHITE;
        }
        try {
            String normalizedColor = colorText.startsWith("#") ? colorText : "#" + colorText;
            return Color.parseColor(normalizedColor);
        } catch (IllegalArgumentException ignored) {
            return Color.WHITE;
        }
    }

    private AlarmRecordEntity getFirstRecordEntity() {
        // The first record as delivered, not the first by offset.
        return mRecordEntities.isEmpty() ? null : mRecordEntities.get(0);
    }

    private int resolveDisplayDeviceType(AlarmRecordEntity entity) {
        // The loaded replay's type wins over the intent extra. Types 4 and 6 map directly; type 8
        // defers to the record's deviceMode (2 or 3); every other case is BITEKEEPER.
        int resolvedDeviceType = mReplayEntity != null ? mReplayEntity.deviceType : deviceType;
        if (resolvedDeviceType == 4) {
            return RECORD_DEVICE_CUBE;
        }
        if (resolvedDeviceType == 6) {
            return RECORD_DEVICE_R4;
        }
        if (resolvedDeviceType == 8) {
            int recordDeviceMode = entity == null ? 0 : entity.deviceMode;
            if (recordDeviceMode == 2) {
                return RECORD_DEVICE_CUBE;
            }
            if (recordDeviceMode == 3) {
                return RECORD_DEVICE_R4;
            }
        }
        return RECORD_DEVICE_BITEKEEPER;
    }

    private int resolveRecordDeviceImageRes(int displayDeviceType, AlarmRecordEntity entity) {
        // An empty Bluetooth name is used when no replay has loaded.
        String bluetoothName = mReplayEntity == null ? "" : mReplayEntity.bluetoothName;
        if (displayDeviceType == RECORD_DEVICE_CUBE) {
            return resolveRecordThemeImageRes(bluetoothName, 4, entity);
        }
        if (displayDeviceType == RECORD_DEVICE_R4) {
            return resolveRecordThemeImageRes(bluetoothName, 6, entity);
        }
        // BITEKEEPER always uses one fixed image, regardless of theme.
        return R.mipmap.ic_record_detail_bitekeeper;
    }

    private int resolveRecordThemeImageRes(String bluetoothName, int fallbackDeviceType, AlarmRecordEntity entity) {
        // With a record, its themeConfig decides the appearance. Without one, the current
        // appearance for the Bluetooth name is looked up, falling back to the given type in both
        // cases.
        if (entity != null) {
            return DeviceAppearanceResolver
                    .getDeviceAppearance(entity.themeConfig, fallbackDeviceType)
                    .getImageRes("record_detail_device");
        }
        return DeviceAppearanceResolver.getCurrentDeviceImageRes(
                bluetoothName,
                fallbackDeviceType,
                "record_detail_device");
    }

    private int resolveR4RecordAlarmRes(int rgbNum) {
        // rgbNum n from 1 to 4 picks drawable n + 1, both 5 and 6 pick drawable 6, and anything
        // else, including 0, picks drawable 1.
        switch (rgbNum) {
            case 1:
                return R.drawable.record_r4_tx_alarm_2;
            case 2:
                return R.drawable.record_r4_tx_alarm_3;
            case 3:
                return R.drawable.record_r4_tx_alarm_4;
            case 4:
                return R.drawable.record_r4_tx_alarm_5;
            case 5:
            case 6:
                return R.drawable.record_r4_tx_alarm_6;
            default:
                return R.drawable.record_r4_tx_alarm_1;
        }
    }

    private void seekToPosition(long targetMs) {
        // Full seek: cancels the ticker and any pending reset, stops all audio, moves the cursor
        // and the record index, and redraws the device frame for the new spot.
        long clampedTargetMs = Math.max(0L, Math.min(mTotalDurationMs, targetMs));
        mPlaybackHandler.removeCallbacks(mPlaybackRunnable);
        mPlaybackHandler.removeCallbacks(mResetPlaybackRunnable);
        mAudioPlaybackManager.stopAll();
        mCurrentPlaybackMs = clampedTargetMs;
        mNextRecordIndex = findNextRecordIndex(clampedTargetMs);
        // Works whether or not playback is running, so a paused scrub still updates the device
        // image.
        renderLatestRecordFrameForPosition(clampedTargetMs);
        // While playing, audio is rebuilt for the new spot: the latest continuous sound restarts,
        // records exactly at the target fire, and the continuous session pauses if nothing
        // relevant is near.
        if (mIsPlaying) {
            syncContinuousAudioForPosition(clampedTargetMs);
            boolean hasContinuousAudioHit = dispatchExactPositionAudio(clampedTargetMs);
            pauseContinuousIfSilent(hasContinuousAudioHit, clampedTargetMs);
        }
        renderPlaybackState();
        if (mIsPlaying) {
            // Re-anchors the ticker at the new position so elapsed time is counted from the seek.
            restartPlaybackTicker();
        }
    }

    /**
     * Fires only records whose offset equals the target exactly. Seeks land on multiples of 50 ms,
     * so this matches only records on those marks. It returns true if any fired.
     */
    private boolean dispatchExactPositionAudio(long targetMs) {
        boolean hasContinuousAudioHit = false;
        for (PlaybackRecord record : mPlaybackRecords) {
            if (record.relativeTimeMs != targetMs) {
                continue;
            }
            handlePlaybackAudio(record);
            hasContinuousAudioHit = true;
        }
        return hasContinuousAudioHit;
    }

    private void renderLatestRecordFrameForPosition(long targetMs) {
        // Prefers the record closest to the target within ±1000 ms; otherwise shows the device
        // without record colour or animation.
        PlaybackRecord nearestRecord = findNearestRecordInSeekWindow(targetMs);
        if (nearestRecord != null) {
            renderRecordDeviceFrame(nearestRecord.entity);
            return;
        }
        renderNoRecordFrameForPosition(targetMs);
    }

    private void renderNoRecordFrameForPosition(long targetMs) {
        // Uses the latest record at or before the target for device type and image, or the first
        // delivered record if none precedes it.
        PlaybackRecord latestRecord = findLatestRecord(targetMs);
        AlarmRecordEntity entity = latestRecord == null ? getFirstRecordEntity() : latestRecord.entity;
        mDisplayDeviceType = resolveDisplayDeviceType(entity);
        mBinding.deviceImage.setImageResource(resolveRecordDeviceImageRes(mDisplayDeviceType, entity));
        // Removes the record tint entirely rather than tinting white.
        mBinding.deviceTxBg.clearColorFilter();
        hideRecordAnimations();
    }

    private void syncContinuousAudioForPosition(long targetMs) {
        // Scans backwards for the latest continuous record at or before the target. Nothing
        // happens if there is none, so no session starts.
        PlaybackRecord latestContinuousRecord = findLatestContinuousRecord(targetMs);
        if (latestContinuousRecord != null) {
            mLastContinuousAudioHitPlaybackMs = latestContinuousRecord.relativeTimeMs;
            mAudioPlaybackManager.playContinuous(this, latestContinuousRecord.entity);
        }
    }

    private PlaybackRecord findLatestContinuousRecord(long targetMs) {
        // Linear backwards scan; on equal offsets the later list entry wins.
        for (int i = mPlaybackRecords.size() - 1; i >= 0; i--) {
            PlaybackRecord record = mPlaybackRecords.get(i);
            if (record.relativeTimeMs <= targetMs && isContinuousAudio(record.entity)) {
                return record;
            }
        }
        return null;
    }

    private PlaybackRecord findLatestRecord(long targetMs) {
        // Returns the last record with offset at or below the target, or null when every record
        // lies later.
        for (int i = mPlaybackRecords.size() - 1; i >= 0; i--) {
            PlaybackRecord record = mPlaybackRecords.get(i);
            if (record.relativeTimeMs <= targetMs) {
                return record;
            }
        }
        return null;
    }

    /**
     * Example: for a target of 5000 with records at 4200 (800 away) and 5300 (300 away), 5300 is
     * chosen. On a tie the earlier record is kept, because the comparison is strict.
     */
    private PlaybackRecord findNearestRecordInSeekWindow(long targetMs) {
        PlaybackRecord nearestRecord = null;
        long nearestDistanceMs = Long.MAX_VALUE;
        for (PlaybackRecord record : mPlaybackRecords) {
            long distanceMs = Math.abs(record.relativeTimeMs - targetMs);
            if (distanceMs <= SEEK_RECORD_FRAME_WINDOW_MS) {
                if (distanceMs < nearestDistanceMs) {
                    nearestRecord = record;
                    nearestDistanceMs = distanceMs;
                }
                continue;
            }
            // Records are sorted, so once one lies after the target, outside the window and
            // farther than the best found, every later record is farther still.
            if (record.relativeTimeMs > targetMs && distanceMs > nearestDistanceMs) {
                break;
            }
        }
        return nearestRecord;
    }

    private int findNextRecordIndex(long currentPlaybackMs) {
        // Example: with records at 0, 100, 100 and 300 and a cursor of 100, this returns 3. With
        // no later record it returns the size, so nothing is left to fire.
        for (int i = 0; i < mPlaybackRecords.size(); i++) {
            if (mPlaybackRecords.get(i).relativeTimeMs > currentPlaybackMs) {
                return i;
            }
        }
        return mPlaybackRecords.size();
    }

    private void renderPlaybackState() {
        // With no data every live value shows "--" and the seekbar rests at 0.
        if (!hasReplayData()) {
            mBinding.time.setText("--");
            mBinding.distance.setText("--");
            mBinding.speed.setText("--");
            mBinding.recordPlaybackSeekbar.setProgress(0);
            updatePlayIcon();
            return;
        }

        long clampedPlaybackMs = Math.max(0L, Math.min(mTotalDurationMs, mCurrentPlaybackMs));
        long baseTimeMs = getBaseTimeMs();
        // Shows the absolute wall-clock time of the cursor, the base time plus the offset.
        mBinding.recordTime.setText(baseTimeMs > 0L ? formatDateTime(baseTimeMs + clampedPlaybackMs) : "--");
        // Example: 1234 ms maps to slot 24, and the exact end (2430 of 2430) maps to the last
        // slot, 49.
        int displaySlot = clampedPlaybackMs >= mTotalDurationMs
                ? mTotalSlots
                : (int) Math.min(mTotalSlots, clampedPlaybackMs / PLAYBACK_SLOT_MS);
        // At position 0 a zero frame is used instead of slot 0's frame, even if records at offset
        // 0 already count in that frame.
        PlaybackFrame displayFrame = clampedPlaybackMs <= 0L
                ? new PlaybackFrame(0, 0d, 0d)
                : getPlaybackFrame(displaySlot);

        mBinding.recordPlaybackSeekbar.setProgress(displaySlot);
        mBinding.time.setText(formatPlaybackTime(clampedPlaybackMs));
        // Paused at the very start shows dashes; once playing, the zero frame shows real zeros.
        if (clampedPlaybackMs <= 0L && !mIsPlaying) {
            mBinding.distance.setText("--");
            mBinding.speed.setText("--");
        } else {
            mBinding.distance.setText(DistanceFormatUtils.formatDistance(displayFrame.distanceValue, true));
            mBinding.speed.setText(formatSpeedMetersPerSecond(displayFrame.speedValue));
        }
        updatePlayIcon();
    }

    private PlaybackFrame getPlaybackFrame(int slot) {
        // Frames are empty until a rebuild with data; an out-of-range slot is clamped to the
        // nearest frame.
        if (mPlaybackFrames.isEmpty()) {
            return new PlaybackFrame(0, 0d, 0d);
        }
        int safeSlot = Math.max(0, Math.min(slot, mPlaybackFrames.size() - 1));
        return mPlaybackFrames.get(safeSlot);
    }

    private boolean hasReplayData() {
        return mReplayEntity != null && !mRecordEntities.isEmpty();
    }

    private boolean isContinuousAudio(AlarmRecordEntity entity) {
        // audioType 1 and 2 play through the continuous session; every other type plays as direct
        // audio.
        return entity != null
                && (entity.audioType == 1
                || entity.audioType == 2);
    }

    private long getBaseTimeMs() {
        // The replay's own creation time is the time origin when positive; otherwise the first
        // delivered record's time; otherwise 0, which renderPlaybackState shows as "--".
        if (mReplayEntity != null && mReplayEntity.createTime > 0) {
            return mReplayEntity.createTime;
        }
        if (!mRecordEntities.isEmpty()) {
            return mRecordEntities.get(0).createTime;
        }
        return 0L;
    }

    private long getEndTimeMs(long baseTimeMs) {
        // The later of the replay end time and the last delivered record's time, and never less
        // than one slot after the base.
        long latestRecordMs = mReplayEntity != null ? mReplayEntity.endTime : 0L;
        if (!mRecordEntities.isEmpty()) {
            latestRecordMs = Math.max(latestRecordMs, mRecordEntities.get(mRecordEntities.size() - 1).createTime);
        }
        return Math.max(baseTimeMs + PLAYBACK_SLOT_MS, latestRecordMs);
    }

    private double toSignedDistance(AlarmRecordEntity entity) {
        if (entity == null) {
            return 0d;
        }
        // Dropback records subtract their sensitiveGearValue, so the running total and the window
        // sum can fall and go negative.
        return entity.isDropback ? -entity.sensitiveGearValue : entity.sensitiveGearValue;
    }

    private void bindEmptyState() {
        // Resets every label and the seekbar and timeline to a one-slot empty state, then redraws
        // the device from whatever type is known.
        mBinding.recordTime.setText("--");
        mBinding.serial.setText("--");
        mBinding.customName.setText("--");
        mBinding.address.setText("--");
        mBinding.weatherStatus.setText("--");
        mBinding.humidity.setText("--");
        mBinding.windSpeed.setText("--");
        mBinding.pressure.setText("--");
        mBinding.outDistance.setText("--");
        mBinding.returnDistance.setText("--");
        mBinding.maxSpeed.setText("--");
        mBinding.time.setText("--");
        mBinding.distance.setText("--");
        mBinding.speed.setText("--");
        mBinding.recordPlaybackSeekbar.setMax(1);
        mBinding.recordPlaybackSeekbar.setProgress(0);
        mBinding.recordDirectionTimeline.setDurationMs(PLAYBACK_SLOT_MS);
        mBinding.recordDirectionTimeline.setSegments(new ArrayList<>());
        initDeviceView();
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        // Shows the pause icon while playing and the play icon otherwise.
        mBinding.playIcon.setImageResource(mIsPlaying ? R.mipmap.ic_record_detail_pause : R.mipmap.ic_record_detail_play);
    }

    /**
     * At the end, playback restarts from 0. That seek runs while mIsPlaying is still false, so it
     * fires no audio. A replay starts at its first alarm, so records at 0 lie at the cursor, which
     * the ticks never fire: a start from 0 fires them here.
     */
    private void startPlayback() {
        if (!hasReplayData()) {
            return;
        }
        // Clears the reset left by an earlier end and the delayed continuous pause, either of
        // which would otherwise rewind or silence this new run.
        mPlaybackHandler.removeCallbacks(mResetPlaybackRunnable);
        mPlaybackHandler.removeCallbacks(mPauseContinuousRunnable);
        if (mCurrentPlaybackMs >= mTotalDurationMs) {
            seekToPosition(0L);
        }
        // Called before mIsPlaying is set, so a resumed start brings back the latest continuous
        // sound at or before the cursor.
        syncContinuousAudioForPosition(mCurrentPlaybackMs);
        mIsPlaying = true;
        if (mCurrentPlaybackMs == 0L) {
            dispatchExactPositionAudio(0L);
        }
        // Anchors the ticker at the current cursor.
        restartPlaybackTicker();
        updatePlayIcon();
    }

    private void pausePlayback() {
        // Does nothing when already paused.
        if (!mIsPlaying) {
            return;
        }
        mPlaybackHandler.removeCallbacks(mResetPlaybackRunnable);
        // Brings the cursor up to the wall-clock position first, so records passed since the last
        // tick still fire and the cursor shows where playback really stopped.
        long elapsedRealtimeMs = SystemClock.elapsedRealtime() - mPlaybackAnchorRealtimeMs;
        advancePlaybackTo(mPlaybackAnchorPositionMs + elapsedRealtimeMs);
        mPlaybackHandler.removeCallbacks(mPlaybackRunnable);
        // Pauses rather than stops, so the sounds can resume with the next start.
        mAudioPlaybackManager.pauseAll();
        mIsPlaying = false;
        renderPlaybackState();
    }

    private void stopPlaybackAtEnd() {
        mPlaybackHandler.removeCallbacks(mPlaybackRunnable);
        mPlaybackHandler.removeCallbacks(mResetPlaybackRunnable);
        // A continuous session keeps playing for the idle delay and then pauses; without one all
        // audio stops at once.
        if (mAudioPlaybackManager.hasContinuousSession()) {
            mPlaybackHandler.postDelayed(mPauseContinuousRunnable,
                    RecordPlaybackAudioManager.getContinuousIdlePauseDelayMs());
        } else {
            mAudioPlaybackManager.stopAll();
        }
        mIsPlaying = false;
        mCurrentPlaybackMs = mTotalDurationMs;
        // Marks every record as fired so nothing more dispatches at the end.
        mNextRecordIndex = mPlaybackRecords.size();
        renderPlaybackState();
        // One second later the cursor rewinds to 0 through resetPlaybackToStart, unless a start or
        // seek removes this callback first.
        mPlaybackHandler.postDelayed(mResetPlaybackRunnable, PLAYBACK_END_RESET_DELAY_MS);
    }

    private void restartPlaybackTicker() {
        // Position is derived as anchor position plus elapsed realtime, so handler jitter never
        // accumulates. Example: anchored at 1000 ms, a tick 53 ms later targets 1053 ms.
        mPlaybackAnchorPositionMs = mCurrentPlaybackMs;
        mPlaybackAnchorRealtimeMs = SystemClock.elapsedRealtime();
        mPlaybackHandler.removeCallbacks(mPlaybackRunnable);
        mPlaybackHandler.postDelayed(mPlaybackRunnable, PLAYBACK_TICK_MS);
    }

    private final Runnable mPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            // A callback that runs after a pause or without data does nothing and does not repost,
            // which ends the tick chain.
            if (!mIsPlaying || !hasReplayData()) {
                return;
            }
            long elapsedRealtimeMs = SystemClock.elapsedRealtime() - mPlaybackAnchorRealtimeMs;
            // Capped at the duration, so the last tick lands exactly on the end.
            long targetPlaybackMs = Math.min(mTotalDurationMs, mPlaybackAnchorPositionMs + elapsedRealtimeMs);
            advancePlaybackTo(targetPlaybackMs);

            // mIsPlaying is checked again before the end check and the repost.
            if (mIsPlaying) {
                if (mCurrentPlaybackMs >= mTotalDurationMs) {
                    stopPlaybackAtEnd();
                    return;
                }
                mPlaybackHandler.postDelayed(this, PLAYBACK_TICK_MS);
            }
        }
    };

    private final Runnable mResetPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears playback state back to the start; it is posted by stopPlaybackAtEnd.
            resetPlaybackToStart();
        }
    };

    private String formatDateTime(long timeMs) {
        // Omits the year when the time falls in the current calendar year. A new formatter is made
        // per call, in the default locale.
        if (timeMs <= 0L) {
            return "--";
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        String pattern = sameYear ? "MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    private String getTextOrPlaceholder(String stringText, String placeholderText) {
        return TextUtils.isEmpty(stringText) ? placeholderText : stringText;
    }

    private String formatOptionalMetric(double value, String suffix) {
        // Zero or negative values show "--". Up to two decimals are kept, so 12.5 with "%" prints
        // "12.5%".
        if (value > 0) {
            return DISTANCE_FORMAT.format(value) + suffix;
        }
        return "--";
    }

    private String formatDistanceValue(double meters, boolean compact) {
        // Shows "--" while no replay is loaded.
        if (mReplayEntity == null) {
            return "--";
        }
        return DistanceFormatUtils.formatDistance(meters, compact);
    }

    private String formatSpeedMetersPerSecond(double speedMs) {
        // Takes the absolute value, divides by 1000 and prints two decimals: a window sum of -2500
        // gives "2.50m/s".
        double metersPerSecond = Math.abs(speedMs) / 1000d;
        return SPEED_FORMAT.format(metersPerSecond) + "m/s";
    }

    /**
     * Precomputed state for one slot: the cumulative signed distance and the one-second window sum
     * read by renderPlaybackState.
     */
    private static final class PlaybackFrame {
        final int slot;
        final double distanceValue;
        final double speedValue;

        PlaybackFrame(int slot, double distanceValue, double speedValue) {
            this.slot = slot;
            this.distanceValue = distanceValue;
            this.speedValue = speedValue;
        }
    }

    /**
     * A record paired with its offset from the base time and its signed distance, built once per
     * rebuild.
     */
    private static class PlaybackRecord {
        final AlarmRecordEntity entity;
        final long relativeTimeMs;
        final double signedDistance;

        PlaybackRecord(AlarmRecordEntity entity, long relativeTimeMs, double signedDistance) {
            this.entity = entity;
            this.relativeTimeMs = relativeTimeMs;
            this.signedDistance = signedDistance;
        }
    }

    private void resetPlaybackToStart() {
        // Stops every sound and clears the cursor, anchors and continuous marker. The haptic time
        // returns to 0 so the first tick of the next run is not throttled.
        mAudioPlaybackManager.stopAll();
        mIsPlaying = false;
        mCurrentPlaybackMs = 0L;
        mLastContinuousAudioHitPlaybackMs = -1L;
        mLastAlarmHapticUptimeMs = 0L;
        mPlaybackAnchorPositionMs = 0L;
        mPlaybackAnchorRealtimeMs = 0L;
        mNextRecordIndex = findNextRecordIndex(0L);
        hideRecordAnimations();
        // Restores the first record's device image and colour, as before playback began.
        initDeviceView();
        renderPlaybackState();
    }

    private String formatPlaybackTime(long timeMs) {
        // Whole seconds as m:ss, with minutes uncapped: 125,400 ms gives "2:05".
        int totalSeconds = (int) (Math.max(0L, timeMs) / 1000L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    @Override
    protected void initViewModel() {
        // The record view model is scoped to this activity, while login state comes from the
        // application-wide user model.
        mViewModel = getActivityScopeViewModel(RecordDetailViewModel.class);
        mUserViewModel = getApplicationScopeViewModel(UserViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the click binding variable.
        return new DataBindingConfig(R.layout.activity_record_detail)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending ticker, reset and delayed-pause callback so none runs after the
        // views are gone.
        mPlaybackHandler.removeCallbacksAndMessages(null);
        mAudioPlaybackManager.stopAll();
        // Interrupts any share preparation still running on the worker.
        mShareExecutor.shutdownNow();
        hideShareLoading();
    }

    private void startShareFlow() {
        // A second tap while a share is in flight is ignored.
        if (mIsSharing) {
            return;
        }
        // The same condition as hasReplayData; sharing needs both the replay and its records.
        if (mReplayEntity == null || mRecordEntities.isEmpty()) {
            ToastUtils.showShort("当前暂无可分享的日志");
            return;
        }
        mIsSharing = true;
        showShareLoading();
        mViewModel.checkShare(mReplayId, new ApiRepository.ApiCallback<ShareCheckBean>() {
            @Override
            public void onSuccess(ShareCheckBean data) {
                // A replay already shared with a non-empty URL skips preparation and uploads and
                // opens the share sheet directly.
                if (data != null && data.getShared() && !TextUtils.isEmpty(data.getShareUrl())) {
                    finishShareFlow(null);
                    shareText(data.getShareUrl());
                    return;
                }
                // Any other successful answer, including null data, goes on to build and upload
                // the share assets.
                prepareAndUploadShareAssets();
            }

            @Override
            public void onError(int code, String message) {
                finishShareFlow(null);
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "分享校验失败" : message);
            }
        });
    }

    private void prepareAndUploadShareAssets() {
        // Takes the replay and a copy of the records on the main thread, so the worker reads its
        // own list.
        AlarmReplayEntity replayEntity = mReplayEntity;
        List<AlarmRecordEntity> recordEntities = new ArrayList<>(mRecordEntities);
        mShareExecutor.execute(() -> {
            PreparedSharePayload payload;
            try {
                payload = prepareSharePayload(replayEntity, recordEntities);
            } catch (Exception e) {
                // Preparation failure is reported on the main thread, where the loading dialog and
                // share flag live.
                mPlaybackHandler.post(() -> {
                    cleanupPreparedFiles(null);
                    finishShareFlow(null);
                    ToastUtils.showShort("分享资源准备失败");
                });
                return;
            }
            // Uploads start from the main thread once the files are ready.
            mPlaybackHandler.post(() -> uploadPreparedAudios(payload));
        });
    }

    private PreparedSharePayload prepareSharePayload(AlarmReplayEntity replayEntity,
                                                     List<AlarmRecordEntity> recordEntities) throws IOException {
        // Collects the unique audio files and the events JSON for a share. Every file it writes is
        // listed in tempFiles for later deletion.
        PreparedSharePayload payload = new PreparedSharePayload();
        try {
            payload.replayEntity = replayEntity;
            payload.recordEntities = recordEntities == null ? new ArrayList<>() : new ArrayList<>(recordEntities);
            Map<String, PreparedShareAudio> audioByPath = new LinkedHashMap<>();
            Map<String, PreparedShareAudio> audioByCrc = new LinkedHashMap<>();
            for (AlarmRecordEntity recordEntity : payload.recordEntities) {
                if (recordEntity == null || TextUtils.isEmpty(recordEntity.audioFilePath)) {
                    continue;
                }
                String audioPath = recordEntity.audioFilePath.trim();
                String audioCrc = safeTrim(recordEntity.audioCRC);
                // Deduplicates by CRC first, then by trimmed path. Example: A(p1, c1) creates
                // item1 {c1}; B(p1, c2) joins item1 by path, giving {c1, c2}; C(p2, c1) joins
                // item1 by CRC, so p2 is never read.
                PreparedShareAudio item = TextUtils.isEmpty(audioCrc) ? null : audioByCrc.get(audioCrc);
                if (item == null) {
                    item = audioByPath.get(audioPath);
                }
                if (item == null) {
                    item = new PreparedShareAudio();
                    item.audioPath = audioPath;
                    item.cacheKey = buildShareAudioCacheKey(recordEntity, audioPath, audioCrc);
                    // Failing to resolve a file throws IOException, which aborts the whole
                    // preparation.
                    item.uploadFile = resolveShareAudioFile(recordEntity, payload.tempFiles);
                    item.uploadFileName = item.uploadFile == null ? "" : safeTrim(item.uploadFile.getName());
                    payload.audioItems.add(item);
                    audioByPath.put(audioPath, item);
                }
                // Every CRC the item answers for is kept in first-seen order, and the CRC index
                // points at the item so later records with that CRC join it.
                if (!TextUtils.isEmpty(audioCrc)) {
                    item.audioCrcSet.add(audioCrc);
                    audioByCrc.put(audioCrc, item);
                }
            }
            payload.eventsFile = buildEventsJsonFile(payload.recordEntities);
            // The events file is also temporary and is deleted together with the exported audio.
            payload.tempFiles.add(payload.eventsFile);
            return payload;
        } catch (IOException e) {
            // Deletes the files exported so far before rethrowing.
            cleanupPreparedFiles(payload);
            throw e;
        }
    }

    private File resolveShareAudioFile(AlarmRecordEntity entity, List<File> tempFiles) throws IOException {
        if (entity == null || TextUtils.isEmpty(entity.audioFilePath)) {
            throw new IOException("audio path empty");
        }
        String rawPath = entity.audioFilePath.trim();
        // An existing file is uploaded as-is and is not added to tempFiles, so it is never
        // deleted.
        if (AlarmAudioCatalogRegistry.isFileSource(rawPath)) {
            File file = new File(rawPath);
            if (file.exists()) {
                return file;
            }
            // A missing file of audioType 2 is replaced by the exported fallback resource; a
            // missing file of any other kind fails the share.
            if (isMissingMyAudioFile(entity)) {
                return exportRawAudioForShare(FALLBACK_MY_AUDIO_RAW_NAME, tempFiles);
            }
            throw new IOException("audio file missing");
        }
        // Paths the catalog does not treat as file sources are taken as raw resource names.
        return exportRawAudioForShare(rawPath, tempFiles);
    }

    private File exportRawAudioForShare(String rawPath, List<File> tempFiles) throws IOException {
        String rawName = normalizeRawResourceName(rawPath);
        // getIdentifier returns 0 when no resource matches; the normalized name is tried first,
        // then the path exactly as given.
        int resId = getResources().getIdentifier(rawName, "raw", getPackageName());
        if (resId == 0) {
            resId = getResources().getIdentifier(rawPath, "raw", getPackageName());
        }
        if (resId == 0) {
            throw new IOException("raw resource missing: path=" + rawPath + ", normalized=" + rawName);
        }
        // Exports go to a fixed cache subfolder, created on demand.
        File dir = new File(getCacheDir(), "record_share_audio");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("create cache dir failed");
        }
        // Named after the normalized resource name with a .wav suffix. That file name is what
        // applyBatchUploadResult later matches the upload results against.
        File wavFile = new File(dir, rawName + ".wav");
        copyRawToFile(resId, wavFile);
        // Registered for deletion once the share ends.
        tempFiles.add(wavFile);
        return wavFile;
    }

    /**
     * Example: "sounds/Bell-Ring.MP3" becomes "Bell-Ring.MP3", then "Bell-Ring", then "bell-ring",
     * then "bell_ring". A trailing slash keeps the whole text, and a leading dot is not treated as
     * an extension.
     */
    private String normalizeRawResourceName(String rawPath) {
        if (TextUtils.isEmpty(rawPath)) {
            return "";
        }
        String value = rawPath.trim();
        int slashIndex = Math.max(value.lastIndexOf('/'), value.lastIndexOf(File.separatorChar));
        if (slashIndex >= 0 && slashIndex < value.length() - 1) {
            value = value.substring(slashIndex + 1);
        }
        int dotIndex = value.lastIndexOf('.');
        if (dotIndex > 0) {
            value = value.substring(0, dotIndex);
        }
        return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Streams the resource into the file in 8 KB chunks, overwriting any earlier copy, and closes
     * both streams while ignoring close errors.
     */
    private void copyRawToFile(int resId, File outFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getResources().openRawResource(resId);
            outputStream = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the records, in their current order, as one Gson JSON array in UTF-8. The file name
     * carries the replay id, so repeated shares of a replay overwrite the same file.
     */
    private File buildEventsJsonFile(List<AlarmRecordEntity> recordEntities) throws IOException {
        File dir = new File(getCacheDir(), "record_share_events");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("create events dir failed");
        }
        File eventsFile = new File(dir, "replay_" + mReplayId + "_events.json");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(eventsFile, false), StandardCharsets.UTF_8);
            writer.write(mGson.toJson(recordEntities == null ? Collections.emptyList() : recordEntities));
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        return eventsFile;
    }

    /**
     * Reuses cached uploads, checks that every other item has a file and a name, and batches the
     * rest into a single upload. Any missing file or empty name fails the whole share.
     */
    private void uploadPreparedAudios(PreparedSharePayload payload) {
        if (payload == null) {
            finishShareFlow(null);
            ToastUtils.showShort("分享资源准备失败");
            return;
        }
        List<File> pendingFiles = new ArrayList<>();
        LinkedHashMap<String, PreparedShareAudio> pendingNameMap = new LinkedHashMap<>();
        for (PreparedShareAudio item : payload.audioItems) {
            if (item == null) {
                continue;
            }
            FileUploadBean cachedUploadBean = getCachedUploadedAudio(item);
            if (cachedUploadBean != null) {
                item.uploadBean = cachedUploadBean;
                payload.uploadedAudioBeans.add(cachedUploadBean);
                continue;
            }
            // An item not in the cache must have a file on disk.
            if (item.uploadFile == null || !item.uploadFile.exists()) {
                failShareFlow(payload, "");
                return;
            }
            if (TextUtils.isEmpty(item.uploadFileName)) {
                failShareFlow(payload, "");
                return;
            }
            // An item with the same file name and the same file as a pending one is not uploaded
            // again; its CRCs move to the pending item, which will carry the upload result.
            PreparedShareAudio sameNameItem = pendingNameMap.get(item.uploadFileName);
            if (sameNameItem != null && item.uploadFile.equals(sameNameItem.uploadFile)) {
                sameNameItem.audioCrcSet.addAll(item.audioCrcSet);
                continue;
            }
            pendingFiles.add(item.uploadFile);
            pendingNameMap.put(item.uploadFileName, item);
        }
        // When everything came from the cache, the audio batch is skipped and the events upload
        // follows directly.
        if (pendingFiles.isEmpty()) {
            uploadEventsFile(payload);
            return;
        }
        mViewModel.uploadFiles(pendingFiles, SHARE_BIZ_TYPE, new ApiRepository.ApiCallback<List<FileUploadBean>>() {
            @Override
            public void onSuccess(List<FileUploadBean> data) {
                if (!applyBatchUploadResult(payload, pendingNameMap, data)) {
                    failShareFlow(payload, "");
                    return;
                }
                uploadEventsFile(payload);
            }

            @Override
            public void onError(int code, String message) {
                failShareFlow(payload, TextUtils.isEmpty(message) ? getResources().getString(R.string.user_share_failed_please_try_again) : message);
            }
        });
    }

    /**
     * Matches the batch results to the pending items by trimmed file name. One invalid result, or
     * one pending name without a match, makes the whole batch count as failed. Each match is
     * stored on the item, added to the payload and cached.
     */
    private boolean applyBatchUploadResult(PreparedSharePayload payload,
                                           LinkedHashMap<String, PreparedShareAudio> pendingNameMap,
                                           List<FileUploadBean> uploadBeans) {
        // Nothing pending means nothing to match, which counts as success.
        if (payload == null || pendingNameMap == null || pendingNameMap.isEmpty()) {
            return true;
        }
        if (uploadBeans == null || uploadBeans.isEmpty()) {
            return false;
        }
        Map<String, FileUploadBean> uploadBeanMap = new HashMap<>();
        for (FileUploadBean uploadBean : uploadBeans) {
            if (uploadBean == null || uploadBean.getFileId() <= 0 || TextUtils.isEmpty(uploadBean.getFileName())) {
                return false;
            }
            // If two results share a name, the later one wins.
            uploadBeanMap.put(safeTrim(uploadBean.getFileName()), uploadBean);
        }
        for (Map.Entry<String, PreparedShareAudio> entry : pendingNameMap.entrySet()) {
            String fileName = safeTrim(entry.getKey());
            PreparedShareAudio item = entry.getValue();
            FileUploadBean uploadBean = uploadBeanMap.get(fileName);
            if (item == null || uploadBean == null) {
                return false;
            }
            item.uploadBean = uploadBean;
            payload.uploadedAudioBeans.add(uploadBean);
            cacheUploadedAudio(item, uploadBean);
        }
        return true;
    }

    private FileUploadBean getCachedUploadedAudio(PreparedShareAudio item) {
        // Items without a cache key never hit the cache, and cached entries with a file id of 0 or
        // below are ignored.
        if (item == null || TextUtils.isEmpty(item.cacheKey)) {
            return null;
        }
        FileUploadBean uploadBean = SHARE_AUDIO_UPLOAD_CACHE.get(item.cacheKey);
        return uploadBean == null || uploadBean.getFileId() <= 0 ? null : uploadBean;
    }

    private void cacheUploadedAudio(PreparedShareAudio item, FileUploadBean uploadBean) {
        // Only results with a positive file id and a non-empty key are remembered.
        if (item == null || uploadBean == null || uploadBean.getFileId() <= 0 || TextUtils.isEmpty(item.cacheKey)) {
            return;
        }
        SHARE_AUDIO_UPLOAD_CACHE.put(item.cacheKey, uploadBean);
    }

    private String buildShareAudioCacheKey(AlarmRecordEntity entity, String audioPath, String audioCrc) {
        // All missing audioType 2 files share one key, so the exported fallback uploads once and
        // is reused. Otherwise the CRC key is used when present, and the path key when not.
        if (isMissingMyAudioFile(entity)) {
            return "fallback-my-audio:" + FALLBACK_MY_AUDIO_RAW_NAME;
        }
        if (!TextUtils.isEmpty(audioCrc)) {
            return "crc:" + audioCrc;
        }
        return "path:" + safeTrim(audioPath);
    }

    private boolean isMissingMyAudioFile(AlarmRecordEntity entity) {
        if (entity == null || entity.audioType != 2
                || TextUtils.isEmpty(entity.audioFilePath)) {
            return false;
        }
        // True only for audioType 2 records whose path names no existing file.
        return !FileUtils.isFileExists(entity.audioFilePath);
    }

    private void uploadEventsFile(PreparedSharePayload payload) {
        // A missing events file fails the share, since the save request needs its file id.
        if (payload == null || payload.eventsFile == null || !payload.eventsFile.exists()) {
            failShareFlow(payload, "");
            return;
        }
        mViewModel.uploadFiles(
                Collections.singletonList(payload.eventsFile),
                SHARE_BIZ_TYPE,
                new ApiRepository.ApiCallback<List<FileUploadBean>>() {
                    @Override
                    public void onSuccess(List<FileUploadBean> data) {
                        if (data == null || data.isEmpty()) {
                            failShareFlow(payload, "");
                            return;
                        }
                        // Only the first result is used, since exactly one file was sent.
                        payload.eventsUploadBean = data.get(0);
                        requestShareAlarm(payload);
                    }

                    @Override
                    public void onError(int code, String message) {
                        failShareFlow(payload, TextUtils.isEmpty(message) ? "" : message);
                    }
                });
    }

    private void requestShareAlarm(PreparedSharePayload payload) {
        ShareSaveReq request = buildShareSaveReq(payload);
        mViewModel.shareAlarm(request, new ApiRepository.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Temporary files are deleted once the save succeeds; the returned link then goes
                // to the share sheet, or an empty link shows a toast.
                cleanupPreparedFiles(payload);
                finishShareFlow(null);
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("分享链接为空");
                } else {
                    shareText(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                failShareFlow(payload, TextUtils.isEmpty(message)
                        ? getResources().getString(R.string.user_share_failed_please_try_again)
                        : message);
            }
        });
    }

    private ShareSaveReq buildShareSaveReq(PreparedSharePayload payload) {
        ShareSaveReq request = new ShareSaveReq();
        // Copies the replay's fields into the request, rounding its decimal values to whole
        // numbers. Wind speed is sent as stored, without the 3.6 division the header applies.
        AlarmReplayEntity replayEntity = payload == null ? null : payload.replayEntity;
        if (replayEntity != null) {
            request.setReplayId(replayEntity.replayId);
            request.setRoundId(replayEntity.roundId);
            request.setAddress(replayEntity.address);
            request.setAlarmIndex(replayEntity.alarmIndex);
            request.setColor(replayEntity.color);
            request.setCreateTime(replayEntity.createTime);
            request.setCustomName(replayEntity.customName);
            request.setDeviceType(replayEntity.deviceType);
            request.setEndTime(replayEntity.endTime);
            request.setHumidity(toServerInt(replayEntity.humidity));
            request.setIsDel(false);
            request.setLineOutDistance(toServerInt(replayEntity.lineOutDistance));
            request.setLineReturnDistance(toServerInt(replayEntity.lineReturnDistance));
            request.setPressure(toServerInt(replayEntity.pressure));
            request.setRecordType(replayEntity.recordType);
            request.setTemperature(toServerInt(replayEntity.temperature));
            request.setWeatherIcon(replayEntity.weatherIcon);
            request.setWeatherStatus(replayEntity.weatherStatus);
            request.setWindSpeed(toServerInt(replayEntity.windSpeed));
        }
        // Left unset when the events upload produced no result.
        if (payload != null && payload.eventsUploadBean != null) {
            request.setEventsFileId(payload.eventsUploadBean.getFileId());
        }
        request.setAudios(buildShareAudios(payload));
        return request;
    }

    /**
     * Emits one entry per CRC, all with the item's file id: item1 {c1, c2} with file id 7 gives
     * (7, c1) and (7, c2). An item without CRCs gets one entry with an empty CRC, and items
     * without an upload result are skipped.
     */
    private List<ShareSaveReq.Audios> buildShareAudios(PreparedSharePayload payload) {
        List<ShareSaveReq.Audios> audios = new ArrayList<>();
        if (payload == null) {
            return audios;
        }
        for (PreparedShareAudio item : payload.audioItems) {
            if (item == null || item.uploadBean == null) {
                continue;
            }
            if (item.audioCrcSet.isEmpty()) {
                ShareSaveReq.Audios audio = new ShareSaveReq.Audios();
                audio.setFileId(item.uploadBean.getFileId());
                audio.setAudioCRC("");
                audios.add(audio);
                continue;
            }
            for (String crc : item.audioCrcSet) {
                ShareSaveReq.Audios audio = new ShareSaveReq.Audios();
                audio.setFileId(item.uploadBean.getFileId());
                audio.setAudioCRC(crc);
                audios.add(audio);
            }
        }
        return audios;
    }

    /**
     * Hands the link to the system chooser as plain text.
     */
    private void shareText(String shareUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Deletes the payload's temporary files, ends the share, and shows the message or the default
     * failure string when it is empty.
     */
    private void failShareFlow(PreparedSharePayload payload, String message) {
        cleanupPreparedFiles(payload);
        finishShareFlow(null);
        ToastUtils.showShort(TextUtils.isEmpty(message)
                ? getResources().getString(R.string.user_share_failed_please_try_again)
                : message);
    }

    /**
     * Hides the loading dialog and clears mIsSharing so a later tap can start a new share.
     */
    private void finishShareFlow(PreparedSharePayload payload) {
        cleanupPreparedFiles(payload);
        hideShareLoading();
        mIsSharing = false;
    }

    /**
     * Deletes only files listed in tempFiles, then empties the list so a second call deletes
     * nothing.
     */
    private void cleanupPreparedFiles(PreparedSharePayload payload) {
        if (payload == null) {
            return;
        }
        for (File tempFile : payload.tempFiles) {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        payload.tempFiles.clear();
    }

    /**
     * Eight uppercase hex digits of the ARGB value: 0xFFFF0000 gives "#FFFF0000".
     */
    private String formatColorHex(int color) {
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * Rounds half up: 12.5 gives 13 and -2.5 gives -2.
     */
    private int toServerInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Turns null into an empty string so the name and key comparisons never see null.
     */
    private String safeTrim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * One unique audio file for sharing, along with the cache key, upload name, upload result and
     * every CRC it stands for.
     */
    private static final class PreparedShareAudio {
        String audioPath;
        String cacheKey;
        File uploadFile;
        String uploadFileName;
        FileUploadBean uploadBean;
        LinkedHashSet<String> audioCrcSet = new LinkedHashSet<>();
    }

    /**
     * Working state of one share run: the snapshot, the unique audio items, the upload results,
     * the events file and the temporary files to delete.
     */
    private static final class PreparedSharePayload {
        AlarmReplayEntity replayEntity;
        List<AlarmRecordEntity> recordEntities = new ArrayList<>();
        List<PreparedShareAudio> audioItems = new ArrayList<>();
        List<FileUploadBean> uploadedAudioBeans = new ArrayList<>();
        File eventsFile;
        FileUploadBean eventsUploadBean;
        List<File> tempFiles = new ArrayList<>();
    }

    private void showShareLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mShareLoadingDialog == null) {
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            // An 88 dp square with 18 dp padding and 12 dp rounded corners on a translucent dark
            // background.
            int size = (int) (88 * getResources().getDisplayMetrics().density);
            int padding = (int) (18 * getResources().getDisplayMetrics().density);
            container.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            container.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC1F1F1F"));
            background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            container.setBackground(background);
            container.addView(progressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Cannot be cancelled, so it stays up until the share chain ends.
            mShareLoadingDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .create();
            mShareLoadingDialog.setView(container, 0, 0, 0, 0);
            if (mShareLoadingDialog.getWindow() != null) {
                mShareLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mShareLoadingDialog.getWindow().setDimAmount(0.2f);
            }
        }
        if (!mShareLoadingDialog.isShowing()) {
            mShareLoadingDialog.show();
            if (mShareLoadingDialog.getWindow() != null) {
                // The window is sized to the 88 dp square after show().
                int size = (int) (88 * getResources().getDisplayMetrics().density);
                mShareLoadingDialog.getWindow().setLayout(size, size);
            }
        }
    }

    private void hideShareLoading() {
        if (mShareLoadingDialog != null && mShareLoadingDialog.isShowing()) {
            mShareLoadingDialog.dismiss();
        }
    }

    /**
     * Click handlers bound to the layout; every action runs on the main thread.
     */
    public class ClickProxy {
        public void toShare() {
            // Logged-in users start the share; others are routed to phone login with enterType 1.
            if (mUserViewModel.loginStatus.getValue()) {
                startShareFlow();
            } else {
                ARouter.getInstance().build("/account/loginPhone")
                        .withInt("enterType", 1)
                        .navigation();
            }
        }

        /**
         * Toggles playback based on mIsPlaying.
         */
        public void playOrPause() {
            if (mIsPlaying) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }

        public void exit() {
            finish();
        }
    }
}
