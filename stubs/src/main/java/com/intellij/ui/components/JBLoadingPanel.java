// Stand-in for the host IDE's panel that shows a loading state until its content is loaded.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JBLoadingPanel extends JPanel {
  private final JPanel contentPanel;
  private boolean loading;

  public JBLoadingPanel(LayoutManager manager, Disposable parent) {
    super(new BorderLayout());
    contentPanel = new JPanel(manager);
    super.addImpl(contentPanel, BorderLayout.CENTER, -1);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Only sets the flag; unlike the host's panel, no loading indicator is shown over the content.
   */
  public void startLoading() {
    loading = true;
  }

  public void stopLoading() {
    loading = false;
  }

  @Override
  protected void addImpl(Component comp, Object constraints, int index) {
    contentPanel.add(comp, constraints, index);
  }

  @Override
  public void remove(Component comp) {
    contentPanel.remove(comp);
  }
}
