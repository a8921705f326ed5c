// Stand-in for the graph library's switcher of edit modes; the target is the action's source.
package app.graph.view;

import java.awt.event.ActionEvent;

class ViewModeController {
    byte mode;
    Object target;

    void setMode(byte mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    Object getTarget(ActionEvent e) {
        return e.getSource();
    }
}
