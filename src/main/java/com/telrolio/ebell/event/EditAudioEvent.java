/*
 * Pairs a numeric audio id with a nickname string in public fields.
 */
package com.telrolio.ebell.event;

public class EditAudioEvent {
    public long id;
    public String nickName;

    public EditAudioEvent(long id, String nickName) {
        this.id = id;
        this.nickName = nickName;
    }
}
