package com.intellij.ide.consent;

// A borderless button that shows a research action icon.
import javax.swing.JButton;

class IconButton extends JButton {
  private final ConsentPanel panel;

  IconButton(ConsentPanel panel) {
    this.panel = panel;
    setBorderPainted(false);
    setContentAreaFilled(false);
    setOpaque(false);
  }
}
