package com.intellij.ide.codewithme.ui;

import com.intellij.ide.inproduct.LicenseModel;

// Builds the rows of licence options; its builder steps are reached by hidden keys.
class ActionBar {
  private final LicenseModel model;
  private final long key;

  /**
   * The model and the key are fixed once built and never reassigned.
   */
  ActionBar(LicenseModel model, long key) {
    this.model = model;
    this.key = key;
  }
}
