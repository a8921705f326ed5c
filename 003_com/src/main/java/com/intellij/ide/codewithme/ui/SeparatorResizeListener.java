/*
 * Toggles scroll decorations from the shown and hidden events of whatever component it is added
 * to. Shown turns both separators on and sets the view border; hidden turns them off and clears
 * the border. Both paths go through update, which then lays out the container and panel again.
 */
package com.intellij.ide.codewithme.ui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

// Shows the separators above and below the licence list, and the list view border, only while the list scrolls.
class SeparatorResizeListener extends ComponentAdapter {
  private final JPanel panel;
  private final JSeparator top;
  private final JSeparator bottom;
  private final JScrollPane scrollPane;
  private final Border viewBorder;
  private final JComponent container;

  SeparatorResizeListener(JPanel panel, JSeparator top, JSeparator bottom, JScrollPane scrollPane, Border viewBorder,
                          JComponent container) {
    this.panel = panel;
    this.top = top;
    this.bottom = bottom;
    this.scrollPane = scrollPane;
    this.viewBorder = viewBorder;
    this.container = container;
  }

  @Override
  public void componentShown(ComponentEvent event) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent event) {
    update(false);
  }

  /**
   * The border is set only when the viewport's view is a JComponent, and null removes it.
   * Revalidation follows because changing separator visibility changes the layout.
   */
  private void update(boolean scrolling) {
    top.setVisible(scrolling);
    bottom.setVisible(scrolling);
    Component view = scrollPane.getViewport().getView();
    if (view instanceof JComponent) {
      ((JComponent) view).setBorder(scrolling ? viewBorder : null);
    }
    container.revalidate();
    panel.revalidate();
    panel.repaint();
  }
}
