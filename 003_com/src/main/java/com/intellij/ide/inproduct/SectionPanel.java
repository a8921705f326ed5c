package com.intellij.ide.inproduct;

import java.awt.LayoutManager;

import javax.swing.JPanel;

// A product-list row with its group header.
class SectionPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  SectionPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    // The layout goes to JPanel; the renderer is only held.
    super(layout);
    this.renderer = renderer;
  }
}
