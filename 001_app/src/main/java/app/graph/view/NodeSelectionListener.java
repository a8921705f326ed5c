/*
 * Receives callbacks when a Node2 becomes selected or deselected.
 */
package app.graph.view;

import app.graph.model.Node2;

public interface NodeSelectionListener {
    void nodeSelected(Node2 node2);

    void nodeDeselected(Node2 node2);
}
