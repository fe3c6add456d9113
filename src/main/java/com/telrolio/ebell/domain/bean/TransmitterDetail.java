/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.telrolio.ebell.domain.bean;

public class TransmitterDetail {
}
