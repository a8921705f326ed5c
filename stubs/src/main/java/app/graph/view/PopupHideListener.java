// Stand-in for the graph library's popup listener of a context-menu mode: a hidden menu hands control back.
package app.graph.view;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupHideListener implements PopupMenuListener {
    private final ContextMenuMouseHandler owner;

    PopupHideListener(ContextMenuMouseHandler owner) {
        this.owner = owner;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        owner.reactivateParent();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
