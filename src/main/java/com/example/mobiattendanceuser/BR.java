package com.example.mobiattendanceuser;

/**
 * Ids of the data-binding variables. The binding Impls use these values as plain numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int letterItem = 4;

  public static final int listenr = 5;

  public static final int pendingObj = 9;

  public static final int pnLisnter = 10;

  public static final int tkmObj = 11;
}
