package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

import java.util.function.Consumer;

// Shows the back link while going back is possible.
class LinkHandler implements Consumer<Object> {
  private final ConsentPanel panel;
  private final ActionLink link;

  LinkHandler(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void accept(Object value) {
    // Only Boolean.TRUE shows the link; null, FALSE or any other value hides it.
    link.setVisible(Boolean.TRUE.equals(value));
  }
}
