/*
 * Plays the alarm and tone clips for the bell device through one shared SoundPool. init builds the
 * pool and then loadSource turns resource names from AlarmAudioCatalogRegistry into SoundPool
 * sample IDs. Those IDs go into fixed fields, into index-addressed lists and into key-addressed
 * maps, and the play methods look them up there. A sample ID of 0 marks a clip that did not load,
 * and every lookup-based play method skips it. The object is a process-wide singleton, so init
 * must run before any play call and can run again to rebuild everything.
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

public class R4SoundManager {
    private List<Integer> customSourceId = new LinkedList<>();
    private List<Integer> r4SourceIds = new LinkedList<>();
    private List<Integer> r4BackSourceIds = new LinkedList<>();

    private Map<Integer, Integer> builtCustomSourceId = new HashMap<>();
    private Map<Integer, Integer> r4CustomSourceId = new HashMap<>();
    private int defaultSource;
    private int dropBackSource;
    private int cubeDropBackPersonalizedSource;
    private int cubeDropBackClassicSource;
    private int pendantSource;
    private SoundPool mSoundPool;
    private Context mContext;

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily and the JVM's class initialisation makes that creation thread-safe.
     */
    private static class R4SoundManagerHolder {
        private static final R4SoundManager INSTANCE = new R4SoundManager();
    }

    public static final R4SoundManager getInstance(){
        return R4SoundManagerHolder.INSTANCE;
    }

    /**
     * The context is kept for resource lookups during loading. Any earlier pool is released before
     * a new one replaces it, so calling init again frees the old samples instead of leaking them.
     */
    public void init(Context context) {
        mContext = context;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        // At most 4 clips can sound at once on the music stream.
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(builder.build()).build();
        loadSource();
    }

    /**
     * Each SoundPoolRawLoader.load call returns 0 when the resource is missing, so a fixed field
     * left at 0 means that clip cannot play.
     */
    private void loadSource() {
        defaultSource = SoundPoolRawLoader.load(mContext, mSoundPool, "r4_audio_1_1");
        dropBackSource = SoundPoolRawLoader.load(mContext, mSoundPool, "drop_back");
        cubeDropBackPersonalizedSource = SoundPoolRawLoader.load(mContext, mSoundPool, "cube_back_personalized");
        cubeDropBackClassicSource = SoundPoolRawLoader.load(mContext, mSoundPool, "cube_back_classic");
        pendantSource = SoundPoolRawLoader.load(mContext, mSoundPool, "pendant_audio_0_0");
        //载入底座音频
        //megId固定位置
        int maxId =-1;
        customSourceId.clear();
        for(Integer id : AlarmAudioCatalogRegistry.getCubeToneNameMap().keySet()){
            if(id!=null && id>maxId){
                maxId = id;
            }
        }
        for (int i = 0; i <= maxId; i++) {
            customSourceId.add(0);
        }
        for (Map.Entry<Integer, String> item : AlarmAudioCatalogRegistry.getCubeToneNameMap().entrySet()) {
            int audioNo = SoundPoolRawLoader.load(mContext, mSoundPool, item.getValue());
            // A key outside the pre-sized range is dropped, though its clip has already been
            // loaded into the pool.
            if (item.getKey()>=0 && item.getKey()<customSourceId.size()){
                customSourceId.set(item.getKey(), audioNo);
            }
        }

        builtCustomSourceId.clear();
        for (Map.Entry<Integer, String> item : AlarmAudioCatalogRegistry.getCubeBuiltCustomAudioMap().entrySet()) {
            int audioNo = SoundPoolRawLoader.load(mContext, mSoundPool, item.getValue());
            // Only clips that loaded are put in the map, so a missing key and a failed load look
            // the same to callers.
            if (audioNo != 0) {
                builtCustomSourceId.put(item.getKey(), audioNo);
            }
        }

        r4CustomSourceId.clear();
        for (Map.Entry<Integer, String> entry : AlarmAudioCatalogRegistry.getR4BuiltCustomAudioMap().entrySet()) {
            int audioId = SoundPoolRawLoader.load(mContext, mSoundPool, entry.getValue());
            if (audioId != 0) {
                r4CustomSourceId.put(entry.getKey(), audioId);
            }
        }

        //载入R4个性化音频
        r4SourceIds.clear();
        // The same pre-size-then-fill scheme is used for the R4 tones and then again for the R4
        // back tones, with maxId reset each time.
        maxId =-1;
        for(Integer id : AlarmAudioCatalogRegistry.getR4ToneNameMap().keySet()){
            if(id!=null && id>maxId){
                maxId = id;
            }
        }
        for (int i = 0; i <= maxId; i++) {
            r4SourceIds.add(0);
        }
        for (Map.Entry<Integer, String> entry : AlarmAudioCatalogRegistry.getR4ToneNameMap().entrySet()) {
            int audioNo = SoundPoolRawLoader.load(mContext, mSoundPool, entry.getValue());
            if (entry.getKey()>=0 && entry.getKey()<r4SourceIds.size()){
                r4SourceIds.set(entry.getKey(), audioNo);
            }
        }

        r4BackSourceIds.clear();
        maxId =-1;
        for(Integer id : AlarmAudioCatalogRegistry.getR4BackToneNameMap().keySet()){
            if(id!=null && id>maxId){
                maxId = id;
            }
        }
        for (int i = 0; i <= maxId; i++) {
            r4BackSourceIds.add(0);
        }
        for (Map.Entry<Integer, String> entry : AlarmAudioCatalogRegistry.getR4BackToneNameMap().entrySet()) {
            int audioNo = SoundPoolRawLoader.load(mContext, mSoundPool, entry.getValue());
            if (entry.getKey()>=0 && entry.getKey()<r4BackSourceIds.size()){
                r4BackSourceIds.set(entry.getKey(), audioNo);
            }
        }
    }

    /**
     * The index must fall inside the list and point at a loaded clip. play uses full left and
     * right volume, priority 1, no loop and normal rate.
     */
    public void playR4Audio(int index) {
        if (index >= 0 && index < r4SourceIds.size() && r4SourceIds.get(index) != 0) {
            mSoundPool.play(r4SourceIds.get(index), 1, 1, 1, 0, 1);
        }
    }

    public void playR4BackAudio(int index) {
        if (index >= 0 && index < r4BackSourceIds.size() && r4BackSourceIds.get(index) != 0) {
            mSoundPool.play(r4BackSourceIds.get(index), 1, 1, 1, 0, 1);
        }
    }

    public void playR4CustomAudio(Long megId) {
        // The Long ID is narrowed with intValue before the map lookup, because the map is keyed by
        // int.
        Integer sourceId = megId == null ? null : r4CustomSourceId.get(megId.intValue());
        if (sourceId != null && sourceId != 0) {
            mSoundPool.play(sourceId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Unlike the lookup-based methods, this plays the stored field with no check that the clip
     * loaded.
     */
    public void playDropBack() {
        mSoundPool.play(dropBackSource, 1, 1, 1, 0, 1);
    }


    public void playDefaultAlarm(){
        mSoundPool.play(defaultSource, 1,1,1,0,1);
    }

    /**
     * Releasing frees every sample, and dropping the context avoids holding it. init must run
     * again before more clips can play.
     */
    public void release(){
        mSoundPool.release();
        mContext = null;
    }

}
