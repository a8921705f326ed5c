package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.util.function.Consumer;

// Locks the text field while a submission is under way.
class FieldListener implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JBTextField field;

  FieldListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void accept(Object value) {
    field.setEnabled(!Boolean.TRUE.equals(value));
  }
}
