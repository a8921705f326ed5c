package com.intellij.ide.consent;

import java.util.function.Consumer;

// Told when the consent model changes; lays the panel out again.
class ModelListener implements Consumer<Object> {
  private final ConsentPanel panel;

  ModelListener(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    // The value is ignored; any change lays out and repaints the whole panel.
    panel.revalidate();
    panel.repaint();
  }
}
