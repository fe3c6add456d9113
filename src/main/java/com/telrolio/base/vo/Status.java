/*
 * The states a Resource can report, which select the listener callback.
 */
package com.telrolio.base.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING

}
