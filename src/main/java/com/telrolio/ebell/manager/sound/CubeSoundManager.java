/*
 * Loads every sound this manager plays into one four-stream SoundPool: five fixed sounds, a list
 * of tones indexed by key, and two maps of built-in custom sounds keyed by number. init rebuilds
 * the pool and calls loadSource, so it has to run before any play method, since each one reads the
 * IDs loadSource stores. The tone and map players skip IDs of 0, while the five fixed-sound
 * players pass their IDs straight to the pool. release frees the pool and drops the context.
 */
package com.telrolio.ebell.manager.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CubeSoundManager {


    private int defaultSource;
    private int dropBackSource;
    private int cubeDropBackPersonalizedSource;
    private int cubeDropBackClassicSource;
    private int pendantSource;
    /**
     * Tone sound IDs indexed by tone key. A slot holds 0 when it has no tone or when that tone's
     * load returned 0.
     */
    private List<Integer> customSourceId;
    /**
     * Maps a key to a sound ID for sounds from getCubeBuiltCustomAudioMap. r4CustomSourceId below
     * does the same for getR4BuiltCustomAudioMap.
     */
    private Map<Integer, Integer> builtCustomSourceId;
    private Map<Integer, Integer> r4CustomSourceId;




    private SoundPool mSoundPool; //max streams 4
    private Context mContext;



    public CubeSoundManager(){
        customSourceId = new LinkedList<>();
        builtCustomSourceId = new HashMap<>();
        r4CustomSourceId = new HashMap<>();
    }


    private static class CubeSoundManagerHolder{
        private final static  CubeSoundManager INSTANCE = new CubeSoundManager();
    }

    public static final CubeSoundManager getInstance(){
        return CubeSoundManagerHolder.INSTANCE;
    }

    public void init(Context context){
        mContext = context;

        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        // The legacy stream type ties the pool's output to the music stream, in addition to
        // marking the content as music.
        audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);//Music content type.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttributesBuilder.build()).build();

        //6.2 load resource source
        loadSource();
    }

    private void loadSource() {
        defaultSource=SoundPoolRawLoader.load(mContext, mSoundPool, "r4_audio_1_1");
        dropBackSource = SoundPoolRawLoader.load(mContext, mSoundPool, "drop_back");
        cubeDropBackPersonalizedSource=SoundPoolRawLoader.load(mContext, mSoundPool, "cube_back_personalized");
        cubeDropBackClassicSource = SoundPoolRawLoader.load(mContext, mSoundPool, "cube_back_classic");
        pendantSource = SoundPoolRawLoader.load(mContext, mSoundPool, "pendant_audio_0_0");

        customSourceId.clear();
        // Starting at -1 leaves the list empty when the tone map is empty. Otherwise it is sized
        // to the largest key plus one, so keys {0, 3} make four slots with slots 1 and 2 at 0.
        int maxToneIndex = -1;
        for (Integer index : AlarmAudioCatalogRegistry.getCubeToneNameMap().keySet()) {
            if (index != null && index > maxToneIndex) {
                maxToneIndex = index;
            }
        }
        for (int i = 0; i <= maxToneIndex; i++) {
            customSourceId.add(0);
        }
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogRegistry.getCubeToneNameMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            if (entrySet.getKey() >= 0 && entrySet.getKey() < customSourceId.size()) {
                customSourceId.set(entrySet.getKey(), soundId);
            }
        }

        builtCustomSourceId.clear();
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogRegistry.getCubeBuiltCustomAudioMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            if (soundId != 0) {
                builtCustomSourceId.put(entrySet.getKey(), soundId);
            }
        }



        r4CustomSourceId.clear();
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogRegistry.getR4BuiltCustomAudioMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            if (soundId != 0) {
                r4CustomSourceId.put(entrySet.getKey(), soundId);
            }
        }
       }

    public void playCubeAudio(int index){
        if (index >= 0 && index < customSourceId.size()&&customSourceId.get(index)!=0) {
            mSoundPool.play(customSourceId.get(index), 1, 1, 1, 0, 1);
        }
    }

    public void playCubeCustomAudio(Long index){
        // A null index yields null and plays nothing. Otherwise the Long is narrowed with
        // intValue, keeping its low 32 bits, before the map lookup.
        Integer value = index == null ? null : builtCustomSourceId.get(index.intValue());
        if (value != null && value != 0) {
            mSoundPool.play(value, 1, 1, 1, 0, 1);
        }
    }

    public void playR4CustomAudio(Long index){
        Integer id = index == null ? null : r4CustomSourceId.get(index.intValue());
        if (id != null && id != 0) {
            mSoundPool.play(id, 1, 1, 1, 0, 1);
        }
    }
    public void playDropBack() {
        // There is no zero check here or in the fixed-sound players below, so they rely on init
        // having run and loaded their sounds.
        mSoundPool.play(dropBackSource, 1, 1, 1, 0, 1);
    }

    public void playCubeDropBackPersonalized(){
        mSoundPool.play(cubeDropBackPersonalizedSource, 1, 1, 1, 0, 1);
    }
    public void playCubeClassicDropBack() {
        mSoundPool.play(cubeDropBackClassicSource, 1, 1, 1, 0, 1);
    }
    public void playDefaultAlarm(){
        mSoundPool.play(defaultSource, 1, 1, 1, 0, 1);
    }

    public void playPendantSource(){
        // A loop value of 1 repeats the sound once, so it plays twice, unlike the single plays
        // elsewhere.
        mSoundPool.play(pendantSource, 1, 1, 1, 1, 1);
    }

    /**
     * Releases the sound pool and drops the context.
     */
    public void release(){
        mSoundPool.release();
        mContext=null;
    }

}
