/*
 * Turns a bait reminder entity's end time, total duration and finished flag into remaining time, a
 * remaining fraction, display strings and a colour state. Every calculation takes the current time
 * as a parameter instead of reading the clock, so one timestamp gives consistent results across
 * calls. The remain helpers feed the ratio, and the ratio feeds both the percentage and the visual
 * state.
 */
package com.telrolio.ebell.utils;

import android.content.Context;

import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;

import java.util.Locale;

public final class BaitReminderTimeUtils {
    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = 60L * ONE_SECOND;
    private static final long ONE_HOUR = 60L * ONE_MINUTE;

    private BaitReminderTimeUtils() {
    }

    /**
     * A null or flagged-finished reminder has no time left; otherwise the gap to endTimeMillis is
     * clamped at 0 once the end has passed.
     */
    public static long getRemainMillis(BaitReminderEntity reminder, long currentTimeMillis) {
        if (reminder == null || reminder.finished) {
            return 0L;
        }
        return Math.max(0L, reminder.endTimeMillis - currentTimeMillis);
    }

    public static boolean isFinished(BaitReminderEntity reminder, long currentTimeMillis) {
        // Also true at the exact end instant, because the comparison is >=.
        return reminder == null || reminder.finished || currentTimeMillis >= reminder.endTimeMillis;
    }

    public static float getRemainRatio(BaitReminderEntity reminder, long currentTimeMillis) {
        if (reminder == null || reminder.totalDurationMs <= 0L) {
            return 0f;
        }
        long remainMillis = getRemainMillis(reminder, currentTimeMillis);
        // The fraction is clamped to 0..1, e.g. 90,000 ms left of 600,000 gives 0.15.
        return Math.max(0f, Math.min(1f, remainMillis * 1f / reminder.totalDurationMs));
    }

    public static int getProgressPercent(BaitReminderEntity reminder, long currentTimeMillis) {
        // Rounded to the nearest whole percent, e.g. a ratio of 0.876 gives 88.
        return Math.round(getRemainRatio(reminder, currentTimeMillis) * 100f);
    }

    public static String formatRemainTime(Context context, BaitReminderEntity reminder, long currentTimeMillis) {
        long remainMillis = getRemainMillis(reminder, currentTimeMillis);
        // Zero covers both finished and expired reminders, which show the ended string instead of
        // 00:00.
        if (remainMillis <= 0L) {
            return context.getString(R.string.bait_reminder_ended);
        }
        return formatRemainTime(remainMillis);
    }

    /**
     * Milliseconds are truncated to whole seconds, and the hour field appears only when non-zero,
     * e.g. 3,725,000 gives 1:02:05 and 65,000 gives 01:05.
     */
    public static String formatRemainTime(long remainMillis) {
        long totalSeconds = remainMillis / ONE_SECOND;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String formatTotalDuration(long totalDurationMs) {
        // Minutes round up, so 90 s gives 2min and 3,660,000 ms gives 1h1min; a zero duration
        // still reads 1min.
        long totalMinutes = (long) Math.ceil(totalDurationMs * 1D / ONE_MINUTE);
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        if (hours > 0L) {
            return String.format(Locale.getDefault(), "%dh%dmin", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%dmin", Math.max(1L, totalMinutes));
    }

    public static ReminderVisualState resolveVisualState(BaitReminderEntity reminder, long currentTimeMillis) {
        // Finished reminders get the _999999 colours and finished=true before any ratio is
        // computed.
        if (isFinished(reminder, currentTimeMillis)) {
            return new ReminderVisualState(R.color._999999, R.color._999999, true);
        }

        float remainRatio = getRemainRatio(reminder, currentTimeMillis);
        // A remaining fraction of 20% or more uses _04D252, 10% up to 20% uses _FF8500, and
        // anything below 10% uses _F23530.
        if (remainRatio >= 0.2f) {
            return new ReminderVisualState(R.color._04D252, R.color._04D252, false);
        }
        if (remainRatio >= 0.1f) {
            return new ReminderVisualState(R.color._FF8500, R.color._FF8500, false);
        }
        return new ReminderVisualState(R.color._F23530, R.color._F23530, false);
    }

    /**
     * Holds the two colour resource ids and the finished flag returned by resolveVisualState; both
     * ids are equal in every state built here.
     */
    public static class ReminderVisualState {
        public final int textColorRes;
        public final int progressColorRes;
        public final boolean finished;

        public ReminderVisualState(int textColorRes, int progressColorRes, boolean finished) {
            this.textColorRes = textColorRes;
            this.progressColorRes = progressColorRes;
            this.finished = finished;
        }
    }
}
