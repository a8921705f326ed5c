// Stand-in for the host IDE's licensing facade: this host holds no licence, so it has no confirmation stamp.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  public String platformProductCode = System.getProperty("idea.platform.product.code");

  /**
   * Never null here; the platform's getInstance gives null until licensing data is set.
   */
  public static LicensingFacade getInstance() {
    return INSTANCE;
  }

  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
