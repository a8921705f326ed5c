// Stand-in for the graph library's drop support of a view: it drops an edge template onto the node under the point.
package app.graph.view;

import app.graph.model.Node2;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

public class DragDropHost {
    private static final DataFlavor LOCAL = new DataFlavor(EdgeBase.class, "edge template");
    private final ViewContext context;
    private DropTargetListener activeListener;
    private boolean dropEnabled = true;
    int drops;

    public DragDropHost(ViewContext context) {
        this.context = context;
    }

    public interface Acceptor {
        boolean accepts(DropTargetDragEvent e);
    }

    public interface DropPolicy {
        boolean accepts(DropTargetDragEvent e);

        boolean accepts(DropTargetDropEvent e);

        Object getDropData(DropTargetDropEvent e);
    }

    public boolean isDropEnabled() {
        return dropEnabled;
    }

    public void setDropEnabled(boolean b) {
        dropEnabled = b;
    }

    public ViewContext findViewContext(Axis axis) {
        return context;
    }

    /** Connects the node under (x, y) to a new node beside it with a copy of the dropped edge. */
    public boolean dropOn(Axis axis, EdgeBase template, double x, double y) {
        HitResult hit = hitTest(axis, x, y);
        if (template == null || !hit.hasNode()) return false;
        ViewGraph g = axis.getGraph();
        Graph from = g.getGraphOf(hit.getNode());
        Graph to = new Graph(from);
        to.setLocation(from.getX() + from.getWidth() * 2, from.getY());
        Node2 n = g.createNode(to);
        g.createEdge(hit.getNode(), n, template.createCopy(template));
        return true;
    }

    public void afterDrop(Axis axis) {
        drops++;
        axis.updateView();
    }

    static DropPolicy getDropPolicy(DragDropHost h) {
        return new DropPolicy() {
            public boolean accepts(DropTargetDragEvent e) {
                return e.isDataFlavorSupported(LOCAL);
            }

            public boolean accepts(DropTargetDropEvent e) {
                return e.isDataFlavorSupported(LOCAL);
            }

            public Object getDropData(DropTargetDropEvent e) {
                try {
                    return e.getTransferable().getTransferData(LOCAL);
                } catch (Exception ex) {
                    return null;
                }
            }
        };
    }

    static HitResult hitTest(Axis axis, double x, double y) {
        return new HitTester(axis).hitTest(x, y, 1, false);
    }

    static DropTargetListener getActiveListener(DragDropHost h) {
        return h.activeListener;
    }

    static DropTargetListener setActiveListener(DragDropHost h, DropTargetListener l) {
        h.activeListener = l;
        return l;
    }

    static Acceptor getLocalAcceptor(DragDropHost h) {
        return e -> e.isDataFlavorSupported(LOCAL);
    }

    static Acceptor getTextAcceptor(DragDropHost h) {
        return e -> e.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    static DataFlavor localFlavor() {
        return LOCAL;
    }

    static DataFlavor textFlavor() {
        return DataFlavor.stringFlavor;
    }
}
