/*
 * Switches a CardLayout as the flow moves and lays the cards out again on other notifications.
 */
package com.intellij.ide.consent;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JPanel;

// Shows the card of the current consent step.
class LayoutCallback implements StepListener, Consumer<Object> {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  LayoutCallback(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void stepChanged(ConsentStep step) {
    // Card names must equal the step constant names; CardLayout.show ignores a name with no card
    // and leaves the current card showing.
    layout.show(cards, step.name());
  }

  @Override
  public void accept(Object value) {
    cards.revalidate();
    panel.repaint();
  }
}
