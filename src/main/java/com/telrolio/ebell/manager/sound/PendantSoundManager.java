/*
 * Plays pendant sounds from two pools. A four-stream pool holds the main, drop-back and per-uuid
 * custom sounds, and a one-stream pool holds three test sounds, so at most one test sound plays at
 * a time. init builds both pools, and loadSource fills the uuid-to-sound map from a fixed grid of
 * uuids. The light saber, laser and whistle players each step through four uuids in turn using
 * their own counter, and playCustomAudio resets all three counters before playing a chosen uuid.
 */
package com.telrolio.ebell.manager.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PendantSoundManager {


    private int pendantSource;
    private int laserSource;
    private int lightSource;
    private int whistleSource;
    private int dropBackSource;
    private Map<Integer, Integer> builtCustomSourceId;
    /**
     * Created in init with the no-argument constructor, so it binds to the Looper of the thread
     * that calls init.
     */
    private Handler mHandler;


    private SoundPool mSoundPool; //max streams 4
    private SoundPool mSingleSoundPool; //max streams 1
    private Context mContext;


    public PendantSoundManager(){
        builtCustomSourceId = new HashMap<>();
    }


    private static class PendantSoundManagerHolder{
        private final static  PendantSoundManager INSTANCE = new PendantSoundManager();
    }

    public static final PendantSoundManager getInstance(){
        return PendantSoundManagerHolder.INSTANCE;
    }

    public void init(Context context){
        mContext = context;
        mHandler = new Handler();

        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);//Music content type.
        // A second init frees both earlier pools before replacing them.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSingleSoundPool.release();
        }
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttributesBuilder.build()).build();
        mSingleSoundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributesBuilder.build()).build();

        //6.2 load resource source
        loadSource();
    }

    private void loadSource() {
        pendantSource = SoundPoolRawLoader.load(mContext, mSoundPool, "pendant");
        laserSource = SoundPoolRawLoader.load(mContext, mSingleSoundPool, "pendant_laser");
        lightSource = SoundPoolRawLoader.load(mContext, mSingleSoundPool, "pendant_light");
        whistleSource = SoundPoolRawLoader.load(mContext, mSingleSoundPool, "pendant_whistle");
        dropBackSource = SoundPoolRawLoader.load(mContext, mSoundPool, "drop_back");
        builtCustomSourceId.clear();
        // Each row is one group of uuids, and the row index becomes the group number in the
        // resource name.
        int[][] sourceArray = {
            {10,11,12,13},
            {20,21,22,23},
            {30,31,32,33},
            {40,41,42,43},
            {50,51,52,53},
            {60,61,62,63},
            {70,71,72,73},
            {80,81,83,86},
            {90,91,92,93,94,95,96}
        };
        for (int i = 0; i < sourceArray.length; i++) {
            int[] arr = sourceArray[i];
            for (int index : arr) {
                // resource name: pendant_audio_<group>_<last digit of uuid>
                StringBuilder r4 = new StringBuilder();
                // Row index 7 with uuid 86 gives pendant_audio_7_6, and row 0 with uuid 10 gives
                // pendant_audio_0_0. Only uuids whose load returned nonzero are put in the map.
                r4.append("pendant_audio").append("_").append(i).append("_").append(index % 10);
                String id = r4.toString();
                int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, id);
                if (soundId != 0) {
                    builtCustomSourceId.put(index, soundId);
                }
            }
        }



    }

        /**
         * Per-sound counters for the cycling players, set back to 0 by resetIndex.
         */
        private int lightSaberIndex;
            private int laserIndex;
            private int whistleIndex;
            private int[] lightSaberUuids = {80,81,83,86};
    private int[] laserUuids = {10,11,12,13};
                private int[] whistleUuids = {70,71,72,73};

    public void playLightSaber(){
        // The counter is read, then incremented, and taken modulo 4, so successive calls use 80,
        // 81, 83, 86 and then 80 again.
        int uuid= lightSaberUuids[lightSaberIndex++%4];
        Integer integer = builtCustomSourceId.get(uuid);
        if(integer!=null&&integer!=0) {
            mSoundPool.play(integer, 1, 1, 1, 0, 1);
        }
        //循环使用uuid
    }

    public void playLightSaberTest(){
        // Uses the one-stream pool, so it can cut off a test sound that is still playing.
        mSingleSoundPool.play(lightSource, 1, 1, 1, 0, 1);
    }

    public void playLaser(){
        int uuid= laserUuids[laserIndex++%4];
        Integer integer = builtCustomSourceId.get(uuid);
        if(integer!=null&&integer!=0) {
            mSoundPool.play(integer, 1, 1, 1, 0, 1);
        }
    }

    public void playLaserTest(){
        mSingleSoundPool.play(laserSource, 1, 1, 1, 0, 1);
    }

    public void playWhistle(){
        int uuid= whistleUuids[whistleIndex++%4];
        Integer integer = builtCustomSourceId.get(uuid);
        if(integer!=null&&integer!=0) {
            mSoundPool.play(integer, 1, 1, 1, 0, 1);
        }
    }

    public void playWhistleTest(){
        mSingleSoundPool.play(whistleSource, 1, 1, 1, 0, 1);
    }


    public void playCustomAudio(int uuid){
        // Playing a chosen uuid restarts all three cycles, so the next playLightSaber call uses 80
        // again.
        resetIndex();
        Integer integer = builtCustomSourceId.get(uuid);
        if(integer!=null&&integer!=0) {
            mSoundPool.play(integer, 1, 1, 1, 0, 1);
        }
    }


    public void resetIndex(){
        lightSaberIndex=0;
        laserIndex=0;
        whistleIndex=0;
    }



    public void playPendantSource(){
        if (pendantSource != 0) {
            mSoundPool.play(pendantSource, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Releases both sound pools and drops the context.
     */
    public void release(){
        mSoundPool.release();
        mSingleSoundPool.release();
        mContext=null;
    }

    public void playDropBack() {
        // Skips the call when the drop-back sound failed to load and kept ID 0.
        if (dropBackSource != 0) {
            mSoundPool.play(dropBackSource, 1, 1, 1, 0, 1);
        }
    }
}
