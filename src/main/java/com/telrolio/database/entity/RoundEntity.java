/*
 * Ties a round id string to a Bluetooth device name.
 */
package com.telrolio.database.entity;

public class RoundEntity {
    public Long id;
    public String bluetoothName;
    public String roundId;
    public Long createTime;
}
