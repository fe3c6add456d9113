/*
 * Declares an empty class with no fields or methods.
 */
package com.telrolio.ebell.manager.data;

public class ParseManager {
}
