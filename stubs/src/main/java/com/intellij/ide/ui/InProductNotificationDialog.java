// Stand-in for the host IDE's in-product notification dialog.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private final Project project;
  private final int value;
  private final long time;

  public InProductNotificationDialog(Project project, int value, long time) {
    this.project = project;
    this.value = value;
    this.time = time;
  }

  // The dialog is on when the idea.in.product.dialog property is set.
  public static boolean enabled() {
    return Boolean.getBoolean("idea.in.product.dialog");
  }

  // What the host's dialog shows is not known here: it shows nothing and takes no action.
  public void show() {
  }

  public void handleAction() {
  }
}
