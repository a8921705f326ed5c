// Stand-in for the host's point given relative to a component.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import javax.swing.SwingUtilities;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public Component getOriginalComponent() {
    return component;
  }

  public Point getOriginalPoint() {
    return point;
  }

  public Component getComponent() {
    return component;
  }

  public Point getScreenPoint() {
    Point result = new Point(point);
    SwingUtilities.convertPointToScreen(result, component);
    return result;
  }
}
