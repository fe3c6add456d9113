package com.telrolio.ebell;

/**
 * Binding variable ids, as the ebell mapper's InnerBrLookup names them: 0 _all, 1 click, 2 vm.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
