/*
 * Loads and plays three groups of sounds from one SoundPool: a fixed drop-back sound,
 * position-keyed custom sounds, and index-keyed tones, with their IDs held in fields filled by
 * loadSource. init must run before any play method, since the pool is created there. release frees
 * the pool and nulls it, after which init has to run again before playing. Each play starts the
 * sound once at full volume and skips IDs of 0.
 */
package com.telrolio.ebell.manager.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BitekeeperSoundManager {



    private int dropBackSourceId;
    private List<Integer> sourceId;
    /**
     * Maps a catalog position to a sound ID. Positions whose load returned 0 are left out, so a
     * lookup returns null for them.
     */
    private Map<Integer, Integer> customSourceId;




    private SoundPool mSoundPool; //max streams 4
    private Context mContext;



    public BitekeeperSoundManager(){
        customSourceId = new HashMap<>();
        sourceId = new LinkedList<>();
    }


    private static class BitekeeperSoundManagerHolder{
        private final static BitekeeperSoundManager INSTANCE = new BitekeeperSoundManager();
    }

    public static final BitekeeperSoundManager getInstance(){
        return BitekeeperSoundManagerHolder.INSTANCE;
    }

    public void init(Context context){
        // Keep the application context and release any existing SoundPool
        // before creating a new one.
        mContext = context == null ? null : context.getApplicationContext();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);//Music content type.
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttributesBuilder.build()).build();

        //6.2 load resource source
        loadSource();
    }

    private void loadSource() {
        dropBackSourceId = SoundPoolRawLoader.load(mContext, mSoundPool, "drop_back");
        customSourceId.clear();
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogHelper.getOtherSourcePositionResNameMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            if (soundId != 0) {
                customSourceId.put(entrySet.getKey(), soundId);
            }
        }

        sourceId.clear();
        // The tone list is sized to the largest key plus one so tones can be read by key. Starting
        // at 0 means an empty tone map still yields one zero slot. Keys {0, 2, 5} give six slots,
        // with slots 1, 3 and 4 left at 0.
        int maxToneIndex = 0;
        for (Integer index : AlarmAudioCatalogRegistry.getBitekeeperToneNameMap().keySet()) {
            if (index != null && index > maxToneIndex) {
                maxToneIndex = index;
            }
        }
        for (int i = 0; i <= maxToneIndex; i++) {
            sourceId.add(0);
        }
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogRegistry.getBitekeeperToneNameMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            // Negative keys are skipped. A tone whose load returned 0 keeps slot value 0, which
            // play treats as absent.
            if (entrySet.getKey() >= 0 && entrySet.getKey() < sourceId.size()) {
                sourceId.set(entrySet.getKey(), soundId);
            }
        }
    }

    public void playCustomAudio(int position){
        Integer id = customSourceId.get(position);
        if(id!=null&&id!=0)
        mSoundPool.play(id, 1, 1, 1, 0, 1);
    }

    public void play(int index){
        // With the six slots above, play(3) and play(6) both do nothing: one hits a zero slot and
        // the other is out of range.
        if (index >= 0 && index < sourceId.size()&&sourceId.get(index)!=0) {
            mSoundPool.play(sourceId.get(index), 1, 1, 1, 0, 1);
        }
    }

    public void playDropBack(){
        if(dropBackSourceId!=0) {
            mSoundPool.play(dropBackSourceId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Releases the sound pool and drops the context.
     */
    public void release(){
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        mContext=null;
    }

}
