package com.intellij.ide.inproduct;

import com.intellij.openapi.application.Application;

// Work done on the application once a licence request has an answer.
@FunctionalInterface
public interface AppAction {
  void activate(Application application);

  /**
   * Optional: it does nothing unless overridden; only activate must be implemented.
   */
  default void updateLicenseState(int licenseType, int flags, short code) {
  }
}
