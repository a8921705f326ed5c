package com.intellij.ide.inproduct;

import com.intellij.ide.buildinfo.NotificationActionData;

// An action read from notification XML: its text and value.
class ParsedActionData implements NotificationActionData {
  private final String text;
  private final String value;

  /**
   * Both strings are stored as given; neither is checked.
   */
  ParsedActionData(String text, String value) {
    this.text = text;
    this.value = value;
  }
}
