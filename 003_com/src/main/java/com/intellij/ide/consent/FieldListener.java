package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.util.function.Consumer;

// Told when the input step changes; repaints the text field.
class FieldListener implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JBTextField field;

  FieldListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void accept(Object value) {
    // Any notified value, null included, lays out and repaints the field again.
    field.revalidate();
    field.repaint();
  }
}
