/*
 * Acts as the drag-and-drop target for an Axis view. During a drag, and only while the host
 * enables drops, it keeps a hover overlay on the axis that points at the Graph of the node under
 * the cursor. On every callback the host's drop policy decides acceptance. On drop the overlay is
 * cleared, and the payload goes to the host with the cursor position in world coordinates; the
 * host's afterDrop runs when it reports success.
 */
package app.graph.view;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import app.graph.model.Node2;

class NodeDropListener implements DropTargetListener {
    private final DragDropHost host;
    private final Axis axis;
    /**
     * Repaints the hover overlay; the constructor registers the drawable with it once.
     */
    private final DragHelper helper;
    private final HoverDrawable hoverDrawable;
    /**
     * Mode handler captured at dragEnter when the view's current mode is a MouseGestureHandler. It
     * is null between drags, and then hit testing goes straight to the axis.
     */
    private MouseGestureHandler hoverNode;

    public NodeDropListener(DragDropHost host, Axis view) {
        this.host = host;
        this.axis = view;
        this.helper = new DragHelper(view);
        this.hoverDrawable = new HoverDrawable(this);
        this.helper.add(this.hoverDrawable);
    }

    /**
     * Removing the overlay before adding it keeps a single copy when enter fires again. Rejection
     * is checked even when drops are disabled, so the policy alone decides acceptance.
     */
    @Override // java.awt.dnd.DropTargetListener
    public void dragEnter(DropTargetDragEvent dtde) {
        if (this.host.isDropEnabled()) {
            this.axis.removeOverlay(this.hoverDrawable);
            this.axis.addOverlay(this.hoverDrawable);
            ViewContext vc = this.host.findViewContext(this.axis);
            if (vc != null) {
                ModeHandlerBase mh = vc.getModeHandler();
                if (mh instanceof MouseGestureHandler) {
                    this.hoverNode = (MouseGestureHandler) mh;
                }
            }
            updateDropTarget(dtde);
        }
        if (!DragDropHost.getDropPolicy(this.host).accepts(dtde)) {
            dtde.rejectDrag();
        }
    }

    @Override // java.awt.dnd.DropTargetListener
    public void dragOver(DropTargetDragEvent dtde) {
        if (this.host.isDropEnabled()) {
            updateDropTarget(dtde);
        }
        if (!DragDropHost.getDropPolicy(this.host).accepts(dtde)) {
            dtde.rejectDrag();
        }
    }

    @Override // java.awt.dnd.DropTargetListener
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Clears the captured handler so the next drag captures a fresh one, and repaints to erase the
     * overlay.
     */
    @Override // java.awt.dnd.DropTargetListener
    public void dragExit(DropTargetEvent dte) {
        if (this.host.isDropEnabled()) {
            this.hoverNode = null;
            this.axis.removeOverlay(this.hoverDrawable);
            this.axis.repaint();
        }
    }

    /**
     * Hover state is cleared before the policy check, so the overlay disappears even for a
     * rejected drop. The payload is cast to EdgeBase, and the cursor is converted through the axis
     * into world coordinates before host.dropOn decides.
     */
    @Override // java.awt.dnd.DropTargetListener
    public void drop(DropTargetDropEvent dtde) {
        boolean z = Graph.flag;
        if (this.host.isDropEnabled()) {
            this.hoverNode = null;
            this.axis.removeOverlay(this.hoverDrawable);
            this.axis.repaint();
        }
        if (!DragDropHost.getDropPolicy(this.host).accepts(dtde)) {
            dtde.rejectDrop();
            return;
        }
        dtde.acceptDrop(dtde.getDropAction());
        Object obj = DragDropHost.getDropPolicy(this.host).getDropData(dtde);
        Point p = dtde.getLocation();
        double wx = this.axis.toWorldX(p.x);
        double wy = this.axis.toWorldY(p.y);
        if (this.host.dropOn(this.axis, (EdgeBase) obj, wx, wy)) {
            dtde.dropComplete(true);
            this.host.afterDrop(this.axis);
            // With Graph.flag unset, a successful drop returns here after completing.
            if (!z) {
                return;
            }
        }
        dtde.dropComplete(false);
    }

    /**
     * Recomputes the hovered node's Graph from the event location. Without a captured handler the
     * axis itself is hit-tested; with one, the handler does the hit test and must also accept the
     * node as a source before it is highlighted. Every path ends with a helper repaint.
     */
    private void updateDropTarget(DropTargetDragEvent e) {
        boolean z = Graph.flag;
        Point p = e.getLocation();
        double wx = this.axis.toWorldX(p.x);
        double wy = this.axis.toWorldY(p.y);
        if (this.hoverNode == null) {
            HitResult result = DragDropHost.hitTest(this.axis, wx, wy);
            if (result.hasNode()) {
                this.hoverDrawable.setHovered(this.axis.getRealizer().getGraphOf(result.getNode()));
                if (!z) {
                    this.helper.repaint();
                    return;
                }
            }
            this.hoverDrawable.setHovered(null);
            if (!z) {
                this.helper.repaint();
                return;
            }
        }
        Node2 dst = null;
        // A handler with no view of its own borrows this axis for the hit test only and is set
        // back to null afterwards.
        if (this.hoverNode.view == null) {
            this.hoverNode.view = this.axis;
            dst = this.hoverNode.hitTest(wx, wy).getNode();
            this.hoverNode.view = null;
            if (z) {
                dst = this.hoverNode.hitTest(wx, wy).getNode();
            }
        } else {
            dst = this.hoverNode.hitTest(wx, wy).getNode();
        }
        if (dst == null || !this.hoverNode.acceptSourceNode(dst, wx, wy)) {
            this.hoverDrawable.setHovered(null);
            if (z) {
                this.hoverDrawable.setHovered(this.axis.getRealizer().getGraphOf(dst));
            }
        } else {
            this.hoverDrawable.setHovered(this.axis.getRealizer().getGraphOf(dst));
        }
        this.helper.repaint();
    }

    /**
     * Static accessor for a listener's host.
     */
    static DragDropHost getHost(NodeDropListener listener) {
        return listener.host;
    }
}
