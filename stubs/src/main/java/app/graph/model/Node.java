// Stand-in for the graph library's node type as the model names it; every node is a Node2.
package app.graph.model;

public abstract class Node {
}
