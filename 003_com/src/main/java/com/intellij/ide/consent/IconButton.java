package com.intellij.ide.consent;

import javax.swing.JButton;

// A borderless button that shows a research action icon.
class IconButton extends JButton {
  private final ConsentPanel panel;

  IconButton(ConsentPanel panel) {
    this.panel = panel;
    // No border, fill or background, so only the icon is drawn.
    setBorderPainted(false);
    setContentAreaFilled(false);
    setOpaque(false);
  }
}
