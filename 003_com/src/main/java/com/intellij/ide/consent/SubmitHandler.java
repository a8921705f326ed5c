package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

import java.util.function.Consumer;

// Locks the input panel while a submission is under way.
class SubmitHandler implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JEditorPane pane;
  private final JBTextField field;
  private final JButton button;

  SubmitHandler(ConsentPanel panel, JEditorPane pane, JBTextField field, JButton button) {
    this.panel = panel;
    this.pane = pane;
    this.field = field;
    this.button = button;
  }

  @Override
  public void accept(Object value) {
    boolean busy = Boolean.TRUE.equals(value);
    pane.setEnabled(!busy);
    field.setEnabled(!busy);
    button.setEnabled(!busy);
  }
}
