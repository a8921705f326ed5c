/*
 * Wraps JOptionPane.showOptionDialog with stored arguments: show blocks until the dialog closes,
 * then records the result for getExitCode.
 */
package com.intellij.ide.inproduct;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JOptionPane;

// A licence error dialog with a choice of options; the exit code is the index chosen, -1 if closed.
public class ErrorMessageDialog {
  private final Frame parent;
  private final String title;
  private final String message;
  private final String[] options;
  private final int defaultOption;
  private final long key;
  private final Icon icon;
  /**
   * Stays -1 until show returns.
   */
  private int exitCode = -1;

  public ErrorMessageDialog(Frame parent, String title, String message, String[] options, int defaultOption, long key,
                            Icon icon) {
    this.parent = parent;
    this.title = title;
    this.message = message;
    this.options = options;
    this.defaultOption = defaultOption;
    this.key = key;
    this.icon = icon;
  }

  public void show() {
    // defaultOption must be a valid index into options, or this throws. The result is the index
    // clicked, for example 1 for the second of {Retry, Exit}, or -1 when the dialog is closed.
    exitCode = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                            icon, options, options[defaultOption]);
  }

  public int getExitCode() {
    return exitCode;
  }
}
