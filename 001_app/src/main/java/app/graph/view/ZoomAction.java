/*
 * Multiplies the view's zoom by a fixed factor, clamped to the panel's minimum and maximum. Its
 * timer can fire the same action repeatedly.
 */
package app.graph.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Performs a zoom change by a fixed zoomFactor.
 */
class ZoomAction extends AbstractAction {
  final Timer timer;
  private final double zoomFactor;
  private final ZoomPanel owner;

  public ZoomAction (ZoomPanel owner, double zoomFactor, Icon icon) {
    this.owner = owner;
    this.zoomFactor = zoomFactor;

    if (icon != null) {
      putValue(AbstractAction.SMALL_ICON, icon);
    }

    // we zoom in if the factor is > 1 and out elsewise
    if (zoomFactor <= 0) {
      throw new IllegalArgumentException
      ("Zoom factor must be greater than 0. Factors between 0 and 1 " +
      "will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
    } else if (zoomFactor > 1) {
      putValue(AbstractAction.SHORT_DESCRIPTION, "Zoom In");
    } else {
      putValue(AbstractAction.SHORT_DESCRIPTION, "Zoom Out");
    }

    // Timer calls this same action, first after 300 ms, then every 60 ms while running.
    timer = new Timer(60, this);
    timer.setInitialDelay(300);
  }

  public void actionPerformed (ActionEvent ae) {
    // Example: zoom 1.8 times factor 1.25 gives 2.25, clamped to a maximum of 2.0.
    double zoom = owner.view.getZoom() * zoomFactor;

    double maxZoom = owner.getMaximumZoom();

    if (zoom > maxZoom) {
      zoom = maxZoom;
    }

    double minZoom = owner.getMinimumZoom();

    if (zoom < minZoom) {
      zoom = minZoom;
    }

    owner.view.setZoom(zoom);
    // The view is refreshed after each zoom change.
    owner.view.updateView ();
  }
}
