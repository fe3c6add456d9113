/*
 * Declares an empty type that holds no fields or methods.
 */
package com.telrolio.ebell.domain.bean;

public class AudioInfo {
}
