package com.intellij.ide.I.Z;

import java.util.Date;

// A licence record that expired on the date it carries.
public class Iy extends Exception {
  private final Date expirationDate;

  /**
   * Only the expiry date is kept from the arguments, as the Date reference passed in.
   */
  public Iy(int keyHigh, int keyMid, short keyLow, Date expirationDate) {
    this.expirationDate = expirationDate;
  }
}
