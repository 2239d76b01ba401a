/*
 * Compile-time integer ids for data-binding variables; _all is zero.
 */
package com.dranelor.app;

public class BR {
  public static final int _all = 0;

  public static final int delegate = 1;

  public static final int isVisible = 3;

  public static final int vm = 2;
}
