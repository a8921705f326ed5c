package com.intellij.ide.codewithme.ui;

// Builds the rows of licence options; its builder steps are reached by hidden keys.
import com.intellij.ide.inproduct.LicenseModel;

class ActionBar {
  private final LicenseModel model;
  private final long key;

  ActionBar(LicenseModel model, long key) {
    this.model = model;
    this.key = key;
  }
}
