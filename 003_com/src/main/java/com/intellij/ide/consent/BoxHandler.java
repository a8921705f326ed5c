package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

import java.util.function.Consumer;

// Shows the reconnect box while the connection is lost.
class BoxHandler implements Consumer<Object> {
  private final ConsentPanel panel;
  private final JBBox box;

  BoxHandler(ConsentPanel panel, JBBox box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void accept(Object value) {
    // Only Boolean.TRUE shows the box: false, null or any other value hides it.
    box.setVisible(Boolean.TRUE.equals(value));
  }
}
