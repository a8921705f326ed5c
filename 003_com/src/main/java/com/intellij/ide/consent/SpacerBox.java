package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

// An empty box that spaces the research-action buttons.
public class SpacerBox extends JBBox {
  public SpacerBox(int axis) {
    // axis is a BoxLayout axis, such as BoxLayout.X_AXIS.
    super(axis);
  }
}
