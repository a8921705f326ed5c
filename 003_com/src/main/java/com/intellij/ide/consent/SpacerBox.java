package com.intellij.ide.consent;

// An empty box that spaces the research-action buttons.
import com.intellij.ui.components.JBBox;

public class SpacerBox extends JBBox {
  public SpacerBox(int axis) {
    super(axis);
  }
}
