// Stand-in for the host's component that can be switched active (a popup's toolbar button).
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);

  JComponent getComponent();
}
