package com.intellij.ide.inproduct;

// A product-list row with its group header.
import java.awt.LayoutManager;

import javax.swing.JPanel;

class SectionPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  SectionPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
