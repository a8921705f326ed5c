package app.graph.view;

import app.graph.animation.AnimationController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Helper class that adds mouse wheel zooming to a view.
 */
public class ZoomWheelHandler implements MouseWheelListener {

  /**
   * When true, positive wheel units zoom in and negative units zoom out.
   */
  private boolean invertZoom = false;
  private boolean zoomEnabled = true;
  /**
   * Double.MAX_VALUE leaves the zoom effectively unbounded above.
   */
  private double maxZoom = Double.MAX_VALUE;
  /**
   * Double.MIN_VALUE is the smallest positive double, so clamping keeps the zoom above zero.
   */
  private double minZoom = Double.MIN_VALUE;

  private boolean animateZoom = false;

  private boolean fitToView = false;
  private Color frameColor;

  /**
   * Kept so the animation and the indicator painter can read the position and direction of the
   * latest wheel event.
   */
  protected MouseWheelEvent lastEvent;
  private NodeFadeAnimation zoomAnimation;
  private boolean animationRunning = false;
  private AnimationController animationController;
  static NodeFadeAnimation setZoomAnimation(ZoomWheelHandler h, NodeFadeAnimation a) { return h.zoomAnimation = a; }

  public ZoomWheelHandler() {
    setFrameColor( new Color( 60, 60, 60 ) );
  }

  /**
   * Connects this handler with the specified view.
   * @param view the view panel to connect
   */
  public void attach( Axis view ) {
    // AWT does not drop duplicate listeners, so attaching twice makes every wheel event zoom
    // twice.
    view.getCanvasComponent().addMouseWheelListener( this );
  }

  /**
   * Disconnects this handler from the specified view.
   * @param view the view panel to disconnect
   */
  public void detach( Axis view ) {
    view.getCanvasComponent().removeMouseWheelListener( this );
  }

  /**
   * Specifies whether the viewed graph should be completely visible after a "zoom out" wheel movement.
   */
  public void setFitToView(boolean fitToView) {
    this.fitToView = fitToView;
  }

  /**
   * Returns whether the viewed graph should be completely visible after a "zoom out" wheel movement.
   */
  public boolean isFitToView() {
    return fitToView;
  }

  
  /**
   * Implementation that takes care of automatic zooming if
   * the parent of the source of <code>evt</code> is a view.
   * @param evt the wheel event that indicates a desired zoom operation
   */
  public void mouseWheelMoved( MouseWheelEvent evt ) {
    lastEvent = evt;
    // Only events from an EditorPanel are handled, and its parent must be an Axis or the cast
    // fails.
    if (evt.getSource() instanceof EditorPanel) {
      final EditorPanel pg = (EditorPanel) evt.getSource();
      final Axis view = (Axis) pg.getParent();

      // Captured before the zoom changes, so the drift of the point under the cursor can be
      // measured afterwards.
      final double dx = pg.toWorldCoordX((double) evt.getX());
      final double dy = pg.toWorldCoordY(evt.getY());
      final double zoom = pg.getZoom();
      int unitsToScroll = 0;
      // Block scrolls count wheel clicks, while unit scrolls count clicks times the platform
      // scroll amount; any other scroll type leaves 0 and the event is ignored.
      if (evt.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
        unitsToScroll = evt.getWheelRotation();
      } else if (evt.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
        unitsToScroll = evt.getUnitsToScroll();
      }
      if (unitsToScroll != 0) {
        // Read before setZoom so the old center can be restored.
        final Point2D p = pg.getCenter();
        // The minimum is applied last, so it wins if minZoom exceeds maxZoom. For example, zoom
        // 1.0 with positive units gives 0.8 before clamping.
        double newZoom = Math.max(Math.min(computeZoomFactor(zoom, unitsToScroll), getMaxZoom()), getMinZoom());
        if (isFitToView()) {
          final Rectangle cgr = view.getGraph().getBoundingBox();
          final Dimension d = view.getCanvasSize();
          final double sx = cgr.width * newZoom;
          final double sy = cgr.height * newZoom;
          // Leaves a 10-pixel margin but never less than 10; a 500x300 canvas gives 490x290.
          final double wr = Math.max(10, d.width - 10);
          final double hr = Math.max(10, d.height - 10);
          // This applies only to positive units, whether or not invertZoom is set.
          if (unitsToScroll > 0) {
            if (wr > sx && hr > sy) {
              // Once the box fits, the zoom snaps to the largest factor that still fits, bypassing
              // min/max. A 400x100 box in 490x290 gives min(1.225, 2.9) = 1.225.
              newZoom = Math.min(wr / (double) cgr.width, hr / (double) cgr.height);
            }
          }
        }
        // This is an exact comparison, so a zoom already pinned at a bound skips the update and
        // the animation.
        if (newZoom != zoom) {
          view.setZoom(newZoom);
          double dxNew, dyNew;
          if (acceptsZoomEvent(evt)) {
            view.setCenter(p.getX(), p.getY());
            if (Graph.debugMode) {
              dxNew = pg.toWorldCoordX((double) evt.getX());
              dyNew = pg.toWorldCoordY(evt.getY());
              view.setCenter(p.getX() + (dx - dxNew), p.getY() + (dy - dyNew));
            }
          } else {
            // keep the world point under the mouse cursor in place
            dxNew = pg.toWorldCoordX((double) evt.getX());
            dyNew = pg.toWorldCoordY(evt.getY());
            // If the cursor's world x was 100 before and reads 90 now, the center moves by +10 so
            // the cursor lands on 100 again.
            view.setCenter(p.getX() + (dx - dxNew), p.getY() + (dy - dyNew));
          }
          // put some padding around the content
          padViewport(view);
          // Runs last, so the view refreshes only after zoom, center and world rect are final.
          view.updateView();
          if (isAnimateZoom()) {
            startZoomAnimation(unitsToScroll, zoom, newZoom);
          }
        }
      }
    }
  }

  /**
   * Calculates the new zoom factor using a fixed step size.
   * @param oldZoom the current zoom factor
   * @param units the number of wheel units they used. This is positive for
   * zooming out, and negative if the user requested zooming in.
   *
   * @return the zoom factor to use.
   */
  protected double computeZoomFactor(final double oldZoom, final int units) {
    // Only the sign of units matters. Three units zoom by the same single step as one.
    if (units == 0) {
      return oldZoom;
    }
    int mouseSteps = units;
    if (invertZoom) mouseSteps *= -1;
    // The steps are inverse, so out then in returns the old zoom: 2.0 becomes 1.6 and then 2.0
    // again.
    final double stepSize = 1.25;
    if (mouseSteps > 0) {
      // zoom out
      return oldZoom / stepSize;
    }
    // zoom in
    return oldZoom * stepSize;
  }

  /**
   * Extends the viewport.
   */
  protected void padViewport(final Axis view) {
    final Rectangle rect = view.getGraph().getBoundingBox();
    final int dw = 40;
    final int dh = 40;
    // The box grows by 20 on each side; a box at (0,0) sized 100x50 becomes (-20,-20) sized
    // 140x90.
    view.setWorldRect(rect.x - dw / 2, rect.y - dh / 2, rect.width + dw, rect.height + dh);
  }

  /**
   * Returns whether the zoom for <code>evt</code> keeps the current view center,
   * which is the case if {@link #isZoomEnabled()} holds and Control is not pressed.
   */
  protected boolean acceptsZoomEvent(MouseWheelEvent evt) {
    // Holding Control switches to cursor-anchored zooming even when zoom is enabled.
    return isZoomEnabled() && (evt.getModifiers() & InputEvent.CTRL_MASK) == 0;
  }

  /**
   * Returns whether zooming keeps the current view center.
   */
  public boolean isZoomEnabled() {
    return zoomEnabled;
  }

  /**
   * Specifies whether zooming keeps the current view center.
   */
  public void setZoomEnabled(boolean zoomEnabled) {
    this.zoomEnabled = zoomEnabled;
  }

  /**
   * Returns the maximum to which this handler adjusts the zoom factor.
   */
  public double getMaxZoom() {
    return maxZoom;
  }

  /**
   * Specifies the maximum zoom factor.
   */
  public void setMaxZoom(double maxZoom) {
    this.maxZoom = maxZoom;
  }

  /**
   * Returns the minimum to which this handler adjusts the zoom factor.
   */
  public double getMinZoom() {
    return minZoom;
  }

  /**
   * Specifies the minimum zoom factor.
   */
  public void setMinZoom(double minZoom) {
    this.minZoom = minZoom;
  }

  /**
   * Returns whether the zoom direction of the wheel is inverted.
   * By default, wheel up results in zooming in and
   * wheel down in zooming out.
   *
   * @return <em>true</em> if the zoom direction is inverted; <em>false</em> otherwise
   */
  public boolean isInvertZoom() {
    return invertZoom;
  }

  /**
   * Specifies whether the zoom direction of the wheel is inverted.
   * By default, wheel up results in zooming in and
   * wheel down in zooming out.
   * By default this option is <em>false</em>.
   *
   * @param invertZoom <em>true</em> to enable inverted zoom directions;
   * <em>false</em> for default behavior
   */
  public void setInvertZoom(boolean invertZoom) {
    this.invertZoom = invertZoom;
  }

  /**
   * Runs a small animation at the position of the last wheel event.
   * Positive <code>units</code> indicate zooming out.
   */
  void startZoomAnimation(final double units,
                          final double oldZoom,
                          final double newZoom) {

    if (lastEvent != null && lastEvent.getSource() instanceof EditorPanel) {
      EditorPanel pg = (EditorPanel) lastEvent.getSource();
      Axis view = (Axis) pg.getParent();
      // Created once and bound to the view of the first event; later events on other views reuse
      // it, and listeners are never added twice.
      if (zoomAnimation == null) {
        zoomAnimation = new NodeFadeAnimation(this, view, true);
        animationController = new AnimationController(false);
        animationController.addAnimationListener(new ZoomStepListener(this));
        animationController.addAnimationListener(view);
      }
      if (!animationRunning) {
        // Positive units shrink the animation, which is centered on the event's pixel position.
        zoomAnimation.shrink = (units > 0);
        zoomAnimation.centerX = lastEvent.getX();
        zoomAnimation.centerY = lastEvent.getY();
        animationController.play(zoomAnimation);
      }
    }
  }

  /**
   * Control animation behavior.
   * @param animate if <code>true</code>, the viewed graph will be animated on
   * zoom operations.
   */
  public void setAnimateZoom(boolean animate) {
    animateZoom = animate;
  }

  /**
   * Returns whether the viewed graph will be animated on
   * zoom operations.
   */
  public boolean isAnimateZoom() {
    return animateZoom;
  }

  /**
   * Paints an indicator for this zoom actions.
   */
  protected void paintZoomIndicator(Graphics2D grfx,
                                    int x, int y, int w, int h,
                                    double value, MouseWheelEvent evt) {
    // Alpha falls from 255 at value 0 to 51 at value 1. Values outside [0, 1.25] give an alpha
    // outside 0 to 255, which Color rejects.
    Color c = new Color(getFrameColor().getRed(), getFrameColor().getGreen(), getFrameColor().getBlue(),
            (int) (255 * (1 - value * 0.8)));
    grfx.setStroke(Strokes.indicatorStroke);
    grfx.setColor(c);

    // bs is the arm length of each corner mark in pixels.
    int bs = 15;
    // Direction comes from lastEvent, not evt. Negative rotation draws the corner arcs bulging
    // outward; otherwise they bend inward.
    if (lastEvent.getWheelRotation() < 0){
      GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
      gp.moveTo(x, y + bs);
      gp.curveTo(x, y, x, y, x + bs, y);
      grfx.draw(gp);
      AffineTransform trans = AffineTransform.getScaleInstance(-1, 1);
      // The mirror maps x to 2x + w - x, so the top-left mark is copied to the right edge of the
      // box, shifted one pixel down.
      trans.translate(-2 * x - w, 1);
      grfx.draw(trans.createTransformedShape(gp));
      trans = AffineTransform.getScaleInstance(1, -1);
      trans.translate(1, -2 * y - h);
      grfx.draw(trans.createTransformedShape(gp));
      trans = AffineTransform.getScaleInstance(-1, -1);
      trans.translate(-2 * x - w, -2 * y - h);
      grfx.draw(trans.createTransformedShape(gp));
      if (!Graph.debugMode) {
        return;
      }
    }
    GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
    gp.moveTo(x, y + bs);
    gp.curveTo(x + bs, y + bs, x + bs, y + bs, x + bs, y);
    grfx.draw(gp);
    AffineTransform trans = AffineTransform.getScaleInstance(-1, 1);
    trans.translate(-2 * x - w, 1);
    grfx.draw(trans.createTransformedShape(gp));
    trans = AffineTransform.getScaleInstance(1, -1);
    trans.translate(1, -2 * y - h);
    grfx.draw(trans.createTransformedShape(gp));
    trans = AffineTransform.getScaleInstance(-1, -1);
    trans.translate(-2 * x - w, -2 * y - h);
    grfx.draw(trans.createTransformedShape(gp));
  }

  /**
   * Specifies the frame color for zoom indicators.
   */
  public void setFrameColor(Color frameColor) {
    this.frameColor = frameColor;
  }

  /**
   * Returns the frame color for zoom indicators.
   */
  public Color getFrameColor() {
    return frameColor;
  }

}
