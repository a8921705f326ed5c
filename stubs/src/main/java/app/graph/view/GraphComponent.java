// Stand-in for the graph library's graph view component: graph, zoom, centre, world rect and drawables.
package app.graph.view;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class GraphComponent extends JComponent {
    private final ViewGraph graph;
    private Object layer = new ViewLayer();
    double zoom = 1;
    double zoomThreshold = 0.5;
    double centerX, centerY;
    final Rectangle worldRect = new Rectangle();
    final List drawables = new ArrayList();
    JPopupMenu lastPopup;
    int updates;

    public GraphComponent(ViewGraph graph) {
        this.graph = graph;
        setSize(400, 300);
    }

    public ViewGraph getGraph() {
        return graph;
    }

    public Object getLayer() {
        return layer;
    }

    public void setLayer(Object l) {
        layer = l;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double z) {
        zoom = z;
    }

    public double getZoomThreshold() {
        return zoomThreshold;
    }

    public Point2D getCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public void setWorldRect(int x, int y, int w, int h) {
        worldRect.setBounds(x, y, w, h);
    }

    public Rectangle getWorldRect() {
        return new Rectangle(worldRect);
    }

    public Dimension getCanvasSize() {
        return getSize();
    }

    public double toWorldX(int px) {
        return centerX + (px - getCanvasSize().width / 2.0) / zoom;
    }

    public double toWorldY(int py) {
        return centerY + (py - getCanvasSize().height / 2.0) / zoom;
    }

    public void updateView() {
        updates++;
        repaint();
    }

    public int getUpdateCount() {
        return updates;
    }

    public void addDrawable(Drawable d) {
        drawables.add(d);
    }

    public void removeDrawable(Drawable d) {
        drawables.remove(d);
    }

    public List getDrawables() {
        return drawables;
    }

    /** Shows the menu at the world point; without a screen it is only recorded. */
    public void showPopupMenu(JPopupMenu popup, double wx, double wy) {
        lastPopup = popup;
        if (isShowing()) popup.show(this, (int) ((wx - centerX) * zoom + getWidth() / 2.0), (int) ((wy - centerY) * zoom + getHeight() / 2.0));
    }

    public JPopupMenu getLastPopup() {
        return lastPopup;
    }
}
