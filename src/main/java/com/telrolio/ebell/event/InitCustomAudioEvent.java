/*
 * Holds no fields, so a receiver acts on its type alone.
 */
package com.telrolio.ebell.event;

public class InitCustomAudioEvent {
    public InitCustomAudioEvent() {
    }
}
