package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

// A wizard step panel: its content, its index and whether it can be navigated.
abstract class AbstractOptionsPanel<O> extends JBPanel<AbstractOptionsPanel<O>> {
  protected final O owner;
  protected final long panelKey;

  /**
   * The key is stored as it comes, unlike the other panels, which pack three parts into one long.
   */
  AbstractOptionsPanel(O owner, long key) {
    this.owner = owner;
    this.panelKey = key;
  }

  protected abstract boolean isNavigable();

  abstract JPanel buildContentPanel(long key);

  abstract int getStepIndex(long key);
}
