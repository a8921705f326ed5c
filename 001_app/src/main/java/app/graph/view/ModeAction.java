/*
 * Swing action that switches the owning controller into mode 1 for the target taken from the
 * event.
 */
package app.graph.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ModeAction extends AbstractAction {
    private final ViewModeController owner;
    ModeAction(ViewModeController owner, String name) {
        super(name);
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent evt) {
        owner.setMode((byte) 1, owner.getTarget(evt));
    }
}
