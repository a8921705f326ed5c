// Stand-in for the graph library's owner of an action: converts the event to its command and applies it.
package app.graph.view;

import java.awt.event.ActionEvent;

class Owner {
    byte lastCode = -1;
    Object lastValue;

    Object convert(ActionEvent e) {
        return e.getActionCommand();
    }

    void apply(byte code, Object value) {
        lastCode = code;
        lastValue = value;
    }
}
