/*
 * Declares the single binding property id, _all, valued 0.
 */
package com.telnovan.pda.bus;

public class BR {
  public static final int _all = 0;
}
