/*
 * Integer ids for bindable variables, named again in DataBinderMapperImpl's InnerBrLookup.
 */
package com.telrolio.zywl.account;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
