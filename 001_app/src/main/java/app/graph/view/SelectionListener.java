/*
 * Debounces selection events for one host through a single-shot Swing timer.
 */
package app.graph.view;

import javax.swing.Timer;

class SelectionListener implements SelectionEventListener {
    private final Timer timer;
    private final SelectionHost host;
    private SelectionEvent evt;

    SelectionListener(SelectionHost selectionHost) {
        this.host = selectionHost;
        this.timer = new Timer(selectionHost.getDelay(), new TimerCallback(this));
        // Without repeats the timer fires once per restart, after the host's delay.
        this.timer.setRepeats(false);
    }

    public void onGraph2DSelectionEvent(SelectionEvent e) {
        // Accepted: events from the host's graph that are node selections in mode 1 or edge
        // selections in mode 2.
        if (e.getSource() == this.host.getGraphId() && (e.isNodeSelection() && this.host.getMode() == 1 || e.isEdgeSelection() && this.host.getMode() == 2)) {
            this.evt = e;
            // Restarting resets the delay, so a burst of events fires once, after the last one.
            this.timer.restart();
        }

    }

    static SelectionEvent getEvent(SelectionListener listener) {
        return listener.evt;
    }

    static SelectionHost getHost(SelectionListener listener) {
        return listener.host;
    }

    static SelectionEvent setEvent(SelectionListener listener, SelectionEvent e) {
        listener.evt = e;
        return e;
    }
}
