/*
 * Lays out the input step's text pane, field and button again on each notification, then repaints
 * the whole panel; the value passed in is ignored.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JEditorPane;

// Told when the input step changes; lays the input panel out again.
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
    pane.revalidate();
    field.revalidate();
    button.revalidate();
    // Repainting the parent once covers all three children after their revalidation.
    panel.repaint();
  }
}
