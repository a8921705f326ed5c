/*
 * Provides a named Swing action that converts its event through the owner and passes the result to
 * owner.apply.
 */
package app.graph.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {
    private final Owner owner;

    OwnerAction(Owner owner1, String name) {
        super(name);
        this.owner = owner1;
    }

    public void actionPerformed(ActionEvent e) {
        // The code 0 is passed on every invocation.
        this.owner.apply((byte) 0, this.owner.convert(e));
    }
}
