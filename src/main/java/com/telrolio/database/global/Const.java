/*
 * Empty class with no fields or methods.
 */
package com.telrolio.database.global;

public class Const {}
