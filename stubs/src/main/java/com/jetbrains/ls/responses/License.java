// Stand-in for the licence server library's licence record.
package com.jetbrains.ls.responses;

public class License {
  private final String vendor;

  public License(String vendor) {
    this.vendor = vendor;
  }

  public String getVendor() {
    return vendor;
  }
}
