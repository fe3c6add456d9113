/*
 * Three public integer constants numbered 0 to 2: _all, click, vm.
 */
package com.soldevex.protocol;

public class BR {
  public static final int _all = 0;
  public static final int click = 1;
  public static final int vm = 2;
}
