/*
 * Returns a component that renders a node's value on an axis.
 */
package app.graph.view;

import javax.swing.JComponent;

public interface NodeCellRenderer {
    JComponent getNodeCellRendererComponent(Axis axis, Graph node, Object value, boolean selected);
}
