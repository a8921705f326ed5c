// Stand-in for the host IDE's text field with a hint for when it is empty.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public StatusText getEmptyText() {
    return emptyText;
  }

  // The hint shown while the field is empty.
  public static class StatusText {
    private String text = "";

    public StatusText setText(String text) {
      this.text = text;
      return this;
    }

    public String getText() {
      return text;
    }
  }
}
