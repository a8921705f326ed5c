/*
 * Read-only node map whose get returns the first value of the ColorPair on the node's Graph, found
 * through the NodeRealizer, or a shared 0 x 0 Size when the Graph has no pair. Keys must be Node2.
 */
package app.graph.view.ui;

import app.graph.geom.Size;
import app.graph.model.Node2;
import app.graph.util.NodeMapBase;
import app.graph.view.ColorPair;
import app.graph.view.NodeRealizer;

public class NodeValueMap extends NodeMapBase {
    private final NodeRealizer nodeMap;
    private Size defaultValue = new Size(0.0d, 0.0d);

    public NodeValueMap(NodeRealizer nodeMap) {
        this.nodeMap = nodeMap;
    }

    @Override
    public Object get(Object handle) {
        ColorPair cp = this.nodeMap.getGraphOf((Node2) handle).getColorPair();
        if (cp != null) {
            return cp.first();
        }
        return this.defaultValue;
    }
}
