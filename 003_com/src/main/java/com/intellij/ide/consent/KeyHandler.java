/*
 * Key listener for a consent text field.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Submits the text field on Enter.
class KeyHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  KeyHandler(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      // postActionEvent notifies the field's action listeners, so Enter runs whatever action they
      // hold; other keys are ignored.
      field.postActionEvent();
    }
  }
}
