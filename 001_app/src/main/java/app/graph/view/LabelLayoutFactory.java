/*
 * Creates an edge label for the given edge.
 */
package app.graph.view;

public interface LabelLayoutFactory {
    EdgeLabel create(EdgeBase edge);
}
