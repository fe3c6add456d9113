/*
 * Carries one int position in a public field.
 */
package com.telrolio.ebell.event;

public class ToAlarmRecordEvent {
    public int position;

    public ToAlarmRecordEvent(int position) {
        this.position = position;
    }
}
