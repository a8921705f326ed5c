// Stand-in for the graph library's node map (node -> value).
package app.graph.util;

public abstract class NodeMapBase {
    public abstract Object get(Object node);
}
