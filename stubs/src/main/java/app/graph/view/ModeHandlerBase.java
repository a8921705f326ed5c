// Stand-in for the graph library's view mode (a mouse handler bound to a view).
package app.graph.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public abstract class ModeHandlerBase implements MouseListener, MouseMotionListener {
    protected MouseEvent lastMouseEvent;
    protected GraphComponent component;
    int reactivations;

    public ModeHandlerBase() {
    }

    public ModeHandlerBase(GraphComponent component) {
        this.component = component;
    }

    public void setComponent(GraphComponent c) {
        component = c;
    }

    GraphComponent hitView() {
        return component;
    }

    public double toWorldX(int px) {
        return component.toWorldX(px);
    }

    public double toWorldY(int py) {
        return component.toWorldY(py);
    }

    /** Hands control back to the parent mode. */
    public void reactivateParent() {
        reactivations++;
    }

    public int getReactivations() {
        return reactivations;
    }

    public NodeRealizer getRealizer() {
        return component.getGraph();
    }

    public HitResult hitTest(double x, double y) {
        return new HitTester(hitView()).hitTest(x, y, 0x5f, true);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
