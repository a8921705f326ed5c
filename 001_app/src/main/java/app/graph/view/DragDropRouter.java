/*
 * Routes drag-and-drop events on a drop target to listeners registered per data flavor. On drag
 * enter it picks one listener and stores it as the host's active listener. Later events go to that
 * active listener until exit or drop clears it. The entered flag records whether this router set
 * the active listener, so that exit clears only a choice this router made.
 */
package app.graph.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.HashMap;
import java.util.Map;

final class DragDropRouter implements DropTargetListener {
    private final DragDropHost host;
    private final Map listeners;
    private boolean entered;
    private DragDropRouter(DragDropHost host) {
        this.host = host;
        this.listeners = new HashMap();
    }

    /**
     * A null listener removes any mapping for the flavor instead of storing null.
     */
    public void setListener(DataFlavor flavor, DropTargetListener listener) {
        if (listener != null) {
            listeners.put(flavor, listener);
            if (!Graph.fallThrough) return;
        }
        listeners.remove(flavor);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dragEnter(DropTargetDragEvent event) {
        // If a listener is already active on the host, it is kept and entered stays false, so the
        // matching dragExit leaves it in place.
        entered = DragDropHost.getActiveListener(host) == null;
        if (entered) DragDropHost.setActiveListener(host, findTargetListener(event));

        if (DragDropHost.getActiveListener(host) != null) {
            DragDropHost.getActiveListener(host).dragEnter(event);
            if (!Graph.fallThrough) return;
        }

        // When no registered listener fits the drag, rejecting it tells the drop target that this
        // data is not accepted here.
        event.rejectDrag();
    }

    public void dragExit(DropTargetEvent event) {
        if (DragDropHost.getActiveListener(host) != null) DragDropHost.getActiveListener(host).dragExit(event);
        // The active listener is cleared only when this router chose it during dragEnter.
        if (entered) {
            entered = false;
            DragDropHost.setActiveListener(host, null);
        }
    }

    public void dragOver(DropTargetDragEvent event) {
        if (DragDropHost.getActiveListener(host) != null) {
            DragDropHost.getActiveListener(host).dragOver(event);
        }
    }

    public void drop(DropTargetDropEvent event) {
        if (DragDropHost.getActiveListener(host) != null) {
            DragDropHost.getActiveListener(host).drop(event);
            // Clearing the active listener after the drop makes the next drag start a fresh lookup
            // in dragEnter.
            DragDropHost.setActiveListener(host, null);
            if (!Graph.fallThrough) return;
        }

        // Without an active listener the drop is reported as failed, so the drag source is not
        // told that the transfer succeeded.
        event.dropComplete(false);
    }

    public void dropActionChanged(DropTargetDragEvent event) {
        if (DragDropHost.getActiveListener(host) != null) {
            DragDropHost.getActiveListener(host).dropActionChanged(event);
            if (!Graph.fallThrough) return;
        }

        event.rejectDrag();
    }

    // Tries the local flavor first, then the text flavor, then the flavors offered by the event.
    private DropTargetListener findTargetListener(DropTargetDragEvent event) {
        // Each acceptor check only gates its own lookup. If that flavor has no registered
        // listener, the search moves on to the next step.
        if (DragDropHost.getLocalAcceptor(host).accepts(event)) {
            DropTargetListener listener = getListener(DragDropHost.localFlavor());
            if (listener != null) return listener;
        }

        if (DragDropHost.getTextAcceptor(host).accepts(event)) {
            DropTargetListener listener = getListener(DragDropHost.textFlavor());
            if (listener != null) return listener;
        }

        DataFlavor[] currentDataFlavors = event.getCurrentDataFlavors();
        // Flavors are tried in the order the event reports them, and the first one with a
        // registered listener wins. Null means that nothing matched.
        for (int i = 0; i < currentDataFlavors.length; ++i) {
            DropTargetListener listener = getListener(currentDataFlavors[i]);
            if (listener != null) return listener;
            if (Graph.fallThrough) break;
        }

        return null;
    }

    private DropTargetListener getListener(DataFlavor flavor) {
        return (DropTargetListener) listeners.get(flavor);
    }

    DragDropRouter(DragDropHost host, EventRouter unused) {
        this(host);
    }
}
