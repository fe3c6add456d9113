/*
 * Loads position-keyed custom sounds and index-keyed tones into one four-stream SoundPool and
 * plays them on request, with one instance created lazily through a holder class. init stores the
 * context as given, rebuilds the pool and refills both tables through loadSource, so it must run
 * before either play method. Tone slots are filled from getBitekeeperToneNameMap.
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

public class CampLightSoundManager {

    /**
     * Maps a position to a sound ID. Positions whose load returned 0 are absent, so
     * playCustomAudio sees null for them.
     */
    private Map<Integer, Integer> customSourceId;
    private List<Integer> sourceId;


    private SoundPool mSoundPool; //max streams 4
    private Context mContext;



    public CampLightSoundManager(){
        customSourceId = new HashMap<>();
        sourceId = new LinkedList<>();
    }


    private static class CampLightSoundManagerHolder{
        private final static CampLightSoundManager INSTANCE = new CampLightSoundManager();
    }

    public static final CampLightSoundManager getInstance(){
        return CampLightSoundManagerHolder.INSTANCE;
    }

    public void init(Context context){
        mContext = context;

        //6.1 create soundPool
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);//Music content type.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttributesBuilder.build()).build();

        //6.2 load resource source
        loadSource();
    }

    private void loadSource() {
        customSourceId.clear();
        for (Map.Entry<Integer, String> entrySet : AlarmAudioCatalogHelper.getOtherSourcePositionResNameMap().entrySet()) {
            int soundId = SoundPoolRawLoader.load(mContext, mSoundPool, entrySet.getValue());
            if (soundId != 0) {
                customSourceId.put(entrySet.getKey(), soundId);
            }
        }
        sourceId.clear();
        // Sizing the list to the largest key plus one lets play index by key. With keys {1, 3} the
        // list becomes [0, a, 0, b], and the gaps stay 0.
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
            if (entrySet.getKey() >= 0 && entrySet.getKey() < sourceId.size()) {
                sourceId.set(entrySet.getKey(), soundId);
            }
        }
    }

    public void playCustomAudio(int position){
        Integer id = customSourceId.get(position);
        // Runs only for a loaded ID. The load-complete listener is replaced on each call before
        // the sound is started once at full volume.
        if(id!=null&&id!=0){
            //set a listener
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                }
            });
            mSoundPool.play(id.intValue(), 1, 1, 1, 0, 1);
        }

    }

    public void play(int index){
        // Out-of-range indexes and slots left at 0 are ignored rather than passed to the pool.
        if (index >= 0 && index < sourceId.size()&&sourceId.get(index)!=0) {
            mSoundPool.play(sourceId.get(index), 1, 1, 1, 0, 1);
        }
    }

    /**
     * Releases the sound pool and drops the context.
     */
    public void release(){
        // mSoundPool is only set by init, so release is meant to be called after init.
        mSoundPool.release();
        mContext=null;
    }

}
