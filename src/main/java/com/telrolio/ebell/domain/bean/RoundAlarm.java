/*
 * Pairs a round id with a position as a mutable bean, built empty or with both values at once.
 */
package com.telrolio.ebell.domain.bean;

/**
 * One alarm round of a device: its id and its position.
 */
public class RoundAlarm {
    private String roundId;
    private int position;

    public RoundAlarm() {
    }

    /**
     * Stores both arguments as given, without null or range checks.
     */
    public RoundAlarm(String roundId, int position) {
        this.roundId = roundId;
        this.position = position;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
