/*
 * Holds two channel string constants, compared in a database schema migration.
 */
package com.telrolio.database;

public class Const {
    public static final String CHANNEL_EN = "EN";
    public static final String CHANNEL_ZH = "ZH";
}
