/*
 * Robolectric tests for the personalised audio screen, the long-clip list screen and the cut
 * dialog, run against the app database and ShadowMediaPlayer. openAudioScreen() seeds app-scoped
 * cube and config state and opens the screen by route; storeLongClip() resets the database and
 * stores one long-clip row backed by a file; openCutDialog() resets the database, opens the audio
 * screen and shows a cut dialog for a copied WAV that the player sees as four seconds long. Tests
 * drive dialogs found by fragment tag and poll with waitFor until the database or views show the
 * expected result. The database reset in each helper runs before anything that stores rows.
 */
package com.telrolio.ebell.ui.activity.universal.audio;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCutaudioLayoutBinding;
import com.telrolio.ebell.domain.bean.ChooseAudioBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.service.FileService;
import com.telrolio.ebell.ui.adapter.AudioSettingAdapter;
import com.telrolio.ebell.ui.fragment.CutAudioFragment;
import com.telrolio.ebell.ui.widget.AudioEditView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PersonalizedAudioActivityTest {
    private static final String NAME = "Bite CubeR-13";
    /**
     * Serves as the clip's uuid, file name and create time and, cast to int, in the expected
     * stable id.
     */
    private static final long UUID = 1765000000000L;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A cube's control screen opens the audio screen; its first transmitter gets a clip from My Audio. */
    @Test
    public void choosingMyClipForATransmitterStoresThePreference() throws Exception {
        File clip = storeLongClip();
        PersonalizedAudioActivity screen = openAudioScreen();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        // Rows bind asynchronously, so the first row is read only once one exists.
        waitFor(() -> rows.getChildCount() > 0);
        ChooseAudioBean first = ((AudioSettingAdapter) rows.getAdapter()).getItem(0);
        rows.getChildAt(0).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("customAudio") != null);

        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("customAudio");
        ExpandableListView list = chooser.requireView().findViewById(R.id.custom_audio);
        // group 1 is My Audio, filled from the database
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 1);
        // performItemClick takes a flat position, so child 0 of group 1 is packed and converted
        // against the list's current expansion.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // A row view is built from the adapter only to read its name and to pass as the clicked
        // view.
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals("Reel scream", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));

        AtomicReference<AlarmAudioPreferenceEntity> saved = new AtomicReference<>();
        waitFor(() -> {
            // The preference is keyed by device name and the first row's serial.
            saved.set(TelrolioDatabase.getInstance(app).alarmAudioPreferenceDao().getAlarmAudioPreference(NAME, first.getSerial()));
            return saved.get() != null;
        });
        assertEquals(2, saved.get().sourceCategory);
        // (int) UUID keeps the low 32 bits: 1765000000000 becomes -231558656, so the expected id
        // is -231528656.
        assertEquals(30000 + (int) UUID, saved.get().audioStableId);
        assertEquals(clip.getPath(), saved.get().filePath);
        assertEquals("Reel scream", saved.get().audioName);
        // the transmitter's row on the audio screen now names the clip
        waitFor(() -> {
            // The row may be recycled or not yet bound, so a missing row or name view counts as
            // not yet shown.
            TextView name = rows.getChildAt(0) == null ? null : rows.getChildAt(0).findViewById(R.id.item_audio_name);
            return name != null && "Reel scream".contentEquals(name.getText());
        });
    }

    /** The audio screen's "my audio" list renames a clip; a transmitter that plays it shows the new name. */
    @Test
    public void renamingAListedClipRenamesItsPreference() throws Exception {
        File clip = storeLongClip();
        AlarmAudioPreferenceEntity chosen = new AlarmAudioPreferenceEntity();
        chosen.bluetoothName = NAME;
        chosen.sourceCategory = 2;
        // The same stable id a My Audio pick of this clip stores in the first test.
        chosen.audioStableId = 30000 + (int) UUID;
        chosen.audioName = "Reel scream";
        chosen.filePath = clip.getPath();
        AtomicReference<Long> id = new AtomicReference<>();
        new AudioViewModel(app).upsertAlarmAudioPreference(chosen, id::set);
        waitFor(() -> id.get() != null);

        // as PersonalizedAudioActivity.ClickProxy.toMyCustomAudio opens it
        ARouter.getInstance().build("/cut/audio").navigation();
        // The route's intent is recorded rather than launched, so the activity is built from it.
        MyLongAudioActivity screen = Robolectric.buildActivity(MyLongAudioActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.item_edit) != null);
        assertEquals("Reel scream", ((TextView) rows.getChildAt(0).findViewById(R.id.item_file_name)).getText().toString());
        // The edit icon opens EditAudioDialog, whose rename opens EditAudioName; each is awaited
        // by tag before its view is used.
        rows.getChildAt(0).findViewById(R.id.item_edit).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("EditAudioDialog") != null);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditAudioDialog")).requireView().findViewById(R.id.rename).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("EditAudioName") != null);
        View input = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditAudioName")).requireView();
        ((TextView) input.findViewById(R.id.name)).setText("Carp run");
        input.findViewById(R.id.confirm).performClick();

        // The new name must reach both the stored preference, looked up by serial 0, and the long
        // cut row.
        waitFor(() -> "Carp run".equals(TelrolioDatabase.getInstance(app).alarmAudioPreferenceDao().getAlarmAudioPreference(NAME, 0).audioName));
        assertEquals("Carp run", TelrolioDatabase.getInstance(app).cutAudioDao().getCutAudios(CutAudioEntity.MODE_LONG).get(0).nickname);
        // The list row must be rebound with the new name.
        waitFor(() -> "Carp run".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_file_name)).getText()));
    }

    /** Saving a cut closes the cut dialog, and the dialog's player is released with it. */
    @Test
    public void savingACutReleasesTheDialogsPlayer() throws Exception {
        // the folders MainActivity has FileService make at start
        Robolectric.buildIntentService(FileService.class, new Intent(app, FileService.class)).create().handleIntent();
        CutAudioFragment cut = openCutDialog();
        // Held before saving so its state can be checked once the dialog is gone.
        MediaPlayer player = ReflectionHelpers.getField(cut, "voicePlayer");
        // The save view is reached through its binding field.
        View save = ReflectionHelpers.getField(ReflectionHelpers.getField(cut, "mBinding"), "mboundView2");
        save.performClick();
        waitFor(() -> !cut.isAdded());
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Played to the end thumb, the selection's preview plays again from its start a second later. */
    @Test
    public void aPreviewPlayedToTheEndReplaysFromTheSelectionStart() throws Exception {
        CutAudioFragment cut = openCutDialog();
        MediaPlayer player = ReflectionHelpers.getField(cut, "voicePlayer");
        ActivityCutaudioLayoutBinding binding = ReflectionHelpers.getField(cut, "mBinding");
        // the end thumb dragged to the middle: the first two seconds are selected
        AudioEditView.ScrollInfo all = ReflectionHelpers.getField(cut, "mTimeInfo");
        // ACTION_DOWN on the end thumb's x and ACTION_UP halfway between the thumbs moves the end
        // thumb; with 4000 ms in all, the selection becomes 0 to 2000 ms.
        binding.audioEditView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, all.getEndPx(), 10, 0));
        binding.audioEditView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (all.getStartPx() + all.getEndPx()) / 2f, 10, 0));
        // Starts the preview of the selection.
        binding.control.performClick();
        // the cursor reaches the end thumb at two seconds and the preview stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertFalse(player.isPlaying());
        // a second later it plays the selection again, from its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        // A position under 1000 ms shows the replay started near the selection start at 0 rather
        // than continuing from 2000 ms.
        assertTrue(player.getCurrentPosition() < 1000);
    }

    /** The cube's audio screen, opened as CubeControlActivity.clickPersonalizedAudio opens it. */
    private PersonalizedAudioActivity openAudioScreen() {
        // the cube as the app holds it once its status arrives: eight transmitters
        CubeDetail cube = new CubeDetail();
        // Only the name is set; the rest of the detail keeps its defaults.
        cube.setBleName(NAME);
        HashMap<String, CubeDetail> cubes = new HashMap<>();
        cubes.put(NAME, cube);
        ViewModelProvider appScope = new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app));
        // With the application as store owner these are the app-wide view model instances.
        appScope.get(DeviceDataViewModel.class).setCubeHashMap(cubes);
        // as MainActivity readies the shared settings at start
        appScope.get(AppConfigViewModel.class).initDB(app);

        ARouter.getInstance().build("/personailzed/audio").withString("name", NAME).withInt("deviceType", 4).navigation();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Checks that the route path resolves to PersonalizedAudioActivity before the activity is
        // built from its intent.
        assertEquals(PersonalizedAudioActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalizedAudioActivity.class, next).setup().get();
    }

    /** The audio screen's cut dialog, as it opens for a picked clip (a tone, four seconds long to the player). */
    private CutAudioFragment openCutDialog() throws Exception {
        TelrolioDatabaseTest.resetInstance();
        PersonalizedAudioActivity screen = openAudioScreen();

        File picked = new File(app.getFilesDir(), "picked.wav");
        // Copies a WAV from the raw resources so the dialog gets a real file path; its length
        // comes from the media info below, not from the file.
        Files.copy(Paths.get("src/main/res/raw/alarm_loop.wav"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Every data source now reports 4000 ms to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // as the screen's picker result shows it
        CutAudioFragment cut = CutAudioFragment.newInstance(1, 4, picked.getPath());
        cut.show(screen.getSupportFragmentManager(), "audioCut");
        // Waiting for resume lets the dialog set up its player and edit view before the test reads
        // them.
        waitFor(() -> cut.isResumed());
        return cut;
    }

    /** A long clip as the cut dialog of the audio screen stores it. */
    private File storeLongClip() throws Exception {
        TelrolioDatabaseTest.resetInstance();
        // Every data source reports 1000 ms to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File clip = new File(app.getFilesDir(), "longCut/" + UUID + ".wav");
        clip.getParentFile().mkdirs();
        // The file holds 64 zero bytes; the shadow player takes its duration from the media info,
        // not the file's content.
        Files.write(clip.toPath(), new byte[64]);
        CutAudioEntity cut = new CutAudioEntity();
        cut.mode = CutAudioEntity.MODE_LONG;
        cut.uuid = UUID;
        cut.fileName = clip.getName();
        cut.path = clip.getPath();
        cut.nickname = "Reel scream";
        cut.createTime = UUID;
        AtomicReference<Long> id = new AtomicReference<>();
        new AudioViewModel(app).insertCutAudio(cut, id::set);
        // The insert completes through its callback; waiting keeps the screens from opening before
        // the row exists.
        waitFor(() -> id.get() != null);
        return clip;
    }
}
