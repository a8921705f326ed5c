// Stand-in for the host IDE's tabs of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();
  Content getSelectedContent();
  int getContentCount();
  void addContentManagerListener(ContentManagerListener listener);
}
