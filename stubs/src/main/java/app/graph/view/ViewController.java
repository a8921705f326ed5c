// Stand-in for the graph library's controller that follows the current view, detaching from the old one.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

class ViewController {
    private ViewEvent current;
    final List attached = new ArrayList();

    void detach(ViewEvent e) {
        attached.remove(e.getView());
    }

    void attach(ViewEvent e) {
        attached.add(e.getView());
    }

    static boolean hasCurrentView(ViewController c) {
        return c.current != null;
    }

    static ViewEvent currentView(ViewController c) {
        return c.current;
    }

    static ViewEvent setCurrentView(ViewController c, ViewEvent e) {
        c.current = e;
        return e;
    }
}
