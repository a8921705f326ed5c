package com.intellij.ide.consent;

import java.util.function.Consumer;

// Told when the consent actions change; lays the panel out again.
class ActionHandler implements Consumer<Object> {
  private final ConsentPanel panel;

  ActionHandler(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    // Revalidate redoes the layout; repaint also clears whatever a removed action leaves drawn.
    panel.revalidate();
    panel.repaint();
  }
}
