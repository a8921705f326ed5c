package com.intellij.ide.I.Z;

import com.intellij.account.state.ComponentState;

import java.util.Date;

// A licence state read from a stamp: the stamp, the product name and its dates.
public final class Zb implements ComponentState {
  private final String stamp;
  private final String name;
  private final Date releaseDate;
  private final Date buildDate;

  /**
   * The key parts are interleaved with the data: keyHigh first, keyMid between the dates, keyLow
   * last; stamp comes before name.
   */
  public Zb(int keyHigh, String stamp, String name, Date releaseDate, int keyMid, Date buildDate, short keyLow) {
    this.stamp = stamp;
    this.name = name;
    this.releaseDate = releaseDate;
    this.buildDate = buildDate;
  }
}
