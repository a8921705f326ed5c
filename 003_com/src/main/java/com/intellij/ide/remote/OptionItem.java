package com.intellij.ide.remote;

// A tips option: its id and text.
public class OptionItem {
  private final String id;
  private final String text;

  /**
   * Both id and text are stored as given, unchecked.
   */
  public OptionItem(String id, String text) {
    this.id = id;
    this.text = text;
  }
}
