package com.intellij.ide.consent;

// Shows the back link while going back is possible.
import com.intellij.ui.components.ActionLink;

import java.util.function.Consumer;

class LinkHandler implements Consumer<Object> {
  private final ConsentPanel panel;
  private final ActionLink link;

  LinkHandler(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  @Override
  public void accept(Object value) {
    link.setVisible(Boolean.TRUE.equals(value));
  }
}
