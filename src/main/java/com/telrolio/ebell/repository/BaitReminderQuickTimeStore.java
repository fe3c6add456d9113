/*
 * Keeps up to four positive quick-time values in SPUtils as a comma-separated string, most recent
 * first, and supplies defaults when nothing usable is stored.
 */
package com.telrolio.ebell.repository;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaitReminderQuickTimeStore {

    private static final String KEY_BAIT_REMINDER_QUICK_TIMES = "bait_reminder_quick_times";
    private static final String SPLIT = ",";

    /**
     * Entries that fail to parse or are not positive are skipped. If none survive, 30, 60, 90 and
     * 120 are returned, so callers always get a non-empty list.
     */
    public List<Integer> loadQuickTimes() {
        String saved = SPUtils.getInstance().getString(KEY_BAIT_REMINDER_QUICK_TIMES, "");
        List<Integer> result = new ArrayList<>();
        if (saved != null && !saved.trim().isEmpty()) {
            for (String s : saved.split(SPLIT)) {
                try {
                    int value = Integer.parseInt(s.trim());
                    if (value > 0) {
                        result.add(value);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        if (result.isEmpty()) {
            result.add(30);
            result.add(60);
            result.add(90);
            result.add(120);
        }

        return result;
    }

    /**
     * The new value goes first, and LinkedHashSet keeps the first occurrence, which moves an
     * existing value to the front. E.g. stored 30,60,90,120 plus 45 gives 45,30,60,90, while a
     * value of 0 or less is dropped and leaves 30,60,90,120.
     */
    public List<Integer> saveNewestQuickTime(int time) {
        Set<Integer> unique = new LinkedHashSet<>();
        unique.add(time);
        unique.addAll(loadQuickTimes());

        List<Integer> result = new ArrayList<>();
        for (Integer item : unique) {
            if (item == null || item <= 0) {
                continue;
            }
            result.add(item);
            if (result.size() >= 4) {
                break;
            }
        }

        saveQuickTimes(result);
        return result;
    }

    private void saveQuickTimes(List<Integer> times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times.size(); i++) {
            builder.append(times.get(i));
            if (i < times.size() - 1) {
                builder.append(SPLIT);
            }
        }

        SPUtils.getInstance().put(KEY_BAIT_REMINDER_QUICK_TIMES, builder.toString());
    }
}
