// Stand-in for the graph library's timer action of a selection listener: delivers the kept event once.
package app.graph.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerCallback implements ActionListener {
    private final SelectionListener listener;

    TimerCallback(SelectionListener listener) {
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionEvent evt = SelectionListener.getEvent(listener);
        if (evt == null) return;
        SelectionListener.setEvent(listener, null);
        SelectionListener.getHost(listener).selectionChanged(evt);
    }
}
