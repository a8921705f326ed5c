package com.intellij.ide.consent;

import java.util.function.Consumer;

// Told when the consent model is ready; lays the panel out again.
class InitCallback implements Consumer<Object> {
  private final ConsentPanel panel;

  InitCallback(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    // The value is ignored; any call lays the panel out and repaints it.
    panel.revalidate();
    panel.repaint();
  }
}
