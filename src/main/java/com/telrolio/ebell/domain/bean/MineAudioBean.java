/*
 * Empty placeholder type with no fields or methods.
 */
package com.telrolio.ebell.domain.bean;

public class MineAudioBean {
}
