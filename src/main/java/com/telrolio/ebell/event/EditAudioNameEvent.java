/*
 * Has the same shape as EditAudioEvent, but its name field is spelled nickname in lower case.
 */
package com.telrolio.ebell.event;

public class EditAudioNameEvent {
    public long id;
    public String nickname;

    public EditAudioNameEvent(long id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }
}
