package com.intellij.ide.consent;

// Told when the consent model is ready; lays the panel out again.
import java.util.function.Consumer;

class InitCallback implements Consumer<Object> {
  private final ConsentPanel panel;

  InitCallback(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void accept(Object value) {
    panel.revalidate();
    panel.repaint();
  }
}
