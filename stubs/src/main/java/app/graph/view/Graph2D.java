// Stand-in for the graph library's 2D graph, the source of item change events.
package app.graph.view;

public class Graph2D extends NodeRealizer {
}
