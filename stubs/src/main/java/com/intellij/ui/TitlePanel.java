// Stand-in for the host's popup caption with a title and its icons.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();
  private final Icon inactiveIcon;

  public TitlePanel(Icon regular, Icon inactive) {
    label.setIcon(regular);
    inactiveIcon = inactive;
    add(label);
  }

  public void setText(String text) {
    label.setText(text);
  }

  public String getText() {
    return label.getText();
  }
}
