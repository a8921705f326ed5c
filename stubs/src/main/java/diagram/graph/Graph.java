// Stand-in for the router's graph type.
package diagram.graph;

public interface Graph {
}
