/*
 * Plays two short alert sounds, one for a connection and one for a disconnection, through a single
 * SoundPool owned by one lazily created instance. init builds the pool and loads both sounds, each
 * play method starts a loaded sound once at full volume, and release frees the pool.
 */
package com.telrolio.ebell.manager.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class AlarmSoundManager {

    /**
     * Sound IDs stay 0 until loadSource assigns them, and the play methods treat 0 as not loaded,
     * so playing before init does nothing.
     */
    private int connectedSoundId; //already connected
    private int disConnectedSoundId; //disconnected

    private SoundPool mSoundPool; //max streams 4
    private Context mContext;



    public AlarmSoundManager(){

    }


    private static class AlarmSoundManagerHolder{
        private final static  AlarmSoundManager INSTANCE = new AlarmSoundManager();
    }

    public static final AlarmSoundManager getInstance(){
        return AlarmSoundManagerHolder.INSTANCE;
    }

    public void init(Context context){
        mContext= context;

        //6.1 create soundPool
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);//Music content type.
        // Re-running init frees the earlier pool first, so its loaded sounds do not linger beside
        // the new one.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttributesBuilder.build()).build();

        //6.2 load resource source
        loadSource();
    }

    private void loadSource() {
        connectedSoundId = SoundPoolRawLoader.load(mContext, mSoundPool, "alarm_tx_connected");
        disConnectedSoundId = SoundPoolRawLoader.load(mContext, mSoundPool, "alarm_tx_disconnected");
    }

    public void playDisconnectedAudio(){
        if(disConnectedSoundId!=0){
            mSoundPool.play(disConnectedSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playConnectedAudio(){
        if(connectedSoundId!=0){
            mSoundPool.play(connectedSoundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Releases the sound pool and drops the context.
     */
    public void release(){
        mSoundPool.release();
        mContext=null;
    }

}
