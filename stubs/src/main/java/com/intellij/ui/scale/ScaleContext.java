// Stand-in for the host IDE's scale context (scale factor 1).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private final Component component;

  private ScaleContext(Component component) {
    this.component = component;
  }

  public static ScaleContext create() {
    return new ScaleContext(null);
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext(component);
  }
}
