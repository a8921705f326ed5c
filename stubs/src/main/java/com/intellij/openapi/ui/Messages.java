// Stand-in for the host IDE's message dialogs, shown through its messages service.
package com.intellij.openapi.ui;

import com.intellij.openapi.ui.messages.MessagesService;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.UIManager;

public class Messages {
  public static final int OK = 0;

  public static Icon getWarningIcon() {
    return UIManager.getIcon("OptionPane.warningIcon");
  }

  public static int showOkCancelDialog(com.intellij.openapi.project.Project project, String message, String title, String okText,
                                       String cancelText, Icon icon) {
    return MessagesService.getInstance().showMessageDialog(project, message, title, new String[]{okText, cancelText}, icon, null);
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(com.intellij.openapi.project.Project project, String message, String title, Icon icon) {
    MessagesService.getInstance().showMessageDialog(project, message, title, new String[]{"OK"}, icon, null);
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    MessagesService.getInstance().showMessageDialog(null, message, title, new String[]{"OK"}, icon, null);
  }

  /**
   * The parent and default option are ignored here; the host IDE passes both to its messages
   * service.
   */
  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOption, Icon icon) {
    return MessagesService.getInstance().showMessageDialog(null, message, title, options, icon, null);
  }
}
