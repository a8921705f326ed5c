/*
 * Repaints the text field after every insert, removal or attribute change in its document, so what
 * is painted keeps up with the edits.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Repaints the text field (and its empty text) as it is edited.
class DocumentHandler implements DocumentListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  DocumentHandler(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
    field.repaint();
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
    field.repaint();
  }

  /**
   * Attribute changes, not text changes, arrive here, and they repaint too.
   */
  @Override
  public void changedUpdate(DocumentEvent event) {
    field.repaint();
  }
}
