// Stand-in for the host IDE's yes/no dialog builder, asking through Swing's option pane.
package com.intellij.openapi.ui;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public abstract class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo {
    private final String title;
    private final String message;
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    // A headless run has no one to ask: the answer is no.
    public boolean guessWindowAndAsk() {
      if (GraphicsEnvironment.isHeadless()) return false;
      Object[] options = {yesText, noText};
      return JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                          null, options, options[0]) == 0;
    }
  }
}
