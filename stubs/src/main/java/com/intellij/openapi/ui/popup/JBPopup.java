// Stand-in for the host's popup.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import java.awt.Component;
import javax.swing.JComponent;

public interface JBPopup extends Disposable {
  void show(Component owner);

  void cancel();

  boolean isVisible();

  boolean isDisposed();

  JComponent getContent();

  void addListener(JBPopupListener listener);
}
