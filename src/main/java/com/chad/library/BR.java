package com.chad.library;

/**
 * A convenient access to the generated binding IDs.
 */
public class BR {
  /**
   * Data binding ids; 0 means every variable.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
