// Stand-in for the graph library's label model that places a node label on one of the node's ports.
package app.graph.view;

public class LabelLookup {
    public static NodePort findPort(Graph node, int id) {
        for (Object o : node.getPorts()) {
            if (((NodePort) o).getId() == id) return (NodePort) o;
        }
        return null;
    }
}
