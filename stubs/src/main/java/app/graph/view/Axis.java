// Stand-in for the graph library's graph view with its canvas, overlays, grid and animation hook.
package app.graph.view;

import app.graph.animation.AnimationListener;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

public class Axis extends GraphComponent implements AnimationListener {
    private final EditorPanel canvas = new EditorPanel();
    final List overlays = new ArrayList();
    private boolean snapping;
    private double gridSize = 10;

    public Axis(ViewGraph graph) {
        super(graph);
        setLayout(null);
        add(canvas);
        canvas.setBounds(0, 0, getWidth(), getHeight());
    }

    public JComponent getCanvasComponent() {
        return canvas;
    }

    public Dimension getCanvasSize() {
        return canvas.getSize();
    }

    public ViewGraph getRealizer() {
        return getGraph();
    }

    public void addOverlay(Drawable d) {
        overlays.add(d);
    }

    public void removeOverlay(Drawable d) {
        overlays.remove(d);
    }

    public List getOverlays() {
        return overlays;
    }

    public boolean isSnapping() {
        return snapping;
    }

    public void setSnapping(boolean b) {
        snapping = b;
    }

    public double gridSize() {
        return gridSize;
    }

    public void setGridSize(double s) {
        gridSize = s;
    }

    public void start() {
    }

    public void animate(double progress) {
        repaint();
    }

    public void finish() {
        updateView();
    }

    public long duration() {
        return 0;
    }
}
