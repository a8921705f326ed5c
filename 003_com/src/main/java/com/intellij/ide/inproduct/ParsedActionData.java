package com.intellij.ide.inproduct;

// An action read from notification XML: its text and value.
import com.intellij.ide.buildinfo.NotificationActionData;

class ParsedActionData implements NotificationActionData {
  private final String text;
  private final String value;

  ParsedActionData(String text, String value) {
    this.text = text;
    this.value = value;
  }
}
