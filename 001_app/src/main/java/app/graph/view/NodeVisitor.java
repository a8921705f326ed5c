/*
 * Callback invoked once for each element passed to visit.
 */
package app.graph.view;

public interface NodeVisitor {
    void visit(EdgeBase n);
}
