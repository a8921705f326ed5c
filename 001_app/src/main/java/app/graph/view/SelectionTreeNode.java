/*
 * Cursor over a BendList built on NodeListBase. getBend casts the current value to Bend.
 * selectNext calls reset and then forward once unless the list is empty, and refreshNode does the
 * same with resetBack and back.
 */
package app.graph.view;

import app.graph.model.NodeListBase;

class SelectionTreeNode extends NodeListBase implements PointCursor {
    private final BendList bendList;

    SelectionTreeNode(BendList bendList) {
        super(bendList);
        this.bendList = bendList;
    }

    @Override
    public Bend getBend() {
        return (Bend) getValue();
    }

    @Override // app.graph.view.PointCursor
    public void selectNext() {
        reset();
        if (!isEmpty()) {
            forward();
        }
    }

    @Override // app.graph.view.PointCursor
    public void refreshNode() {
        resetBack();
        if (!isEmpty()) {
            back();
        }
    }
}
