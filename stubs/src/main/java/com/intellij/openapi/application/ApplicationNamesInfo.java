// Stand-in for the host IDE's product names.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  // The product name comes from the idea.product.name property.
  public String getFullProductName() {
    return System.getProperty("idea.product.name", "");
  }
}
