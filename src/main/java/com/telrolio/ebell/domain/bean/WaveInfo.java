package com.telrolio.ebell.domain.bean;

/**
 * The wave state of one transmitter, as the Cube reports it: distance and status.
 */
public class WaveInfo {
    public int waveDistance;
    public int waveStatus;
}
