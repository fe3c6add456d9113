/*
 * Checks that AlarmAudioPlaybackHelper.play picks a sound from an AlarmAudioPreferenceEntity and
 * that playback progress, read back through AlarmLocalAudioMixManager, advances as the main
 * looper's virtual clock runs. Each test builds preferences through preference(), and progress()
 * uses the same device name and alarm number so that its lookup finds the track the preference
 * started.
 */
package com.telrolio.ebell.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;


import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.ebell.manager.AlarmLocalAudioMixManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmAudioPlaybackHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the host's player knows no media: every source is a 5 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * Only the category and stable id vary between calls; the device name and alarm number stay
     * fixed so they match the key progress() reads.
     */
    private AlarmAudioPreferenceEntity preference(int category, long stableId) {
        AlarmAudioPreferenceEntity entity = new AlarmAudioPreferenceEntity();
        entity.bluetoothName = "Bite K1-01";
        entity.alarmNo = 1;
        entity.sourceCategory = category;
        entity.audioStableId = stableId;
        return entity;
    }

    private int progress(String rawName) {
        return AlarmLocalAudioMixManager.getInstance().getContinuousRawProgress("Bite K1-01", 1, rawName);
    }

    @Test
    public void alarmPlaysTheFeaturedSoundTheStoredPreferenceNames() {
        // category 0 follows the device: the phone plays nothing itself
        assertFalse(AlarmAudioPlaybackHelper.play(context, preference(0, 0)));

        // featured id 2 (stable id 10002) is "tone3" in raw/featured_sound
        assertTrue(AlarmAudioPlaybackHelper.play(context, preference(1, 10002)));
        // Idling the looper for 300 ms of virtual time lets the player report at least 300 ms of
        // progress, well short of the 5000 ms clip length, so the track is still playing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(progress("tone3") >= 300);

        // a new preference switches the track to its own sound
        assertTrue(AlarmAudioPlaybackHelper.play(context, preference(1, 10001)));
        // The replaced track's progress reads 0 right after the switch, before any time has passed
        // on the looper.
        assertEquals(0, progress("tone3"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(progress("tone2") >= 200);
    }
}
