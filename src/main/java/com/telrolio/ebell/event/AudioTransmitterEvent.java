/*
 * Bundles an audio file's path, file name, nickname, numeric id and type in public, mutable
 * fields.
 */
package com.telrolio.ebell.event;

public class AudioTransmitterEvent {
    public String path;
    public String fileName;
    public long uuid;
    public String nickName;
    public int audioType;

    /**
     * The parameters come in the order path, fileName, nickName, uuid, audioType, which differs
     * from the field order.
     */
    public AudioTransmitterEvent(String path, String fileName, String nickName, long uuid, int audioType) {
        this.path = path;
        this.fileName = fileName;
        this.uuid = uuid;
        this.nickName = nickName;
        this.audioType = audioType;

    }
}
