// Stand-in for the graph library's source of element cursors.
package app.graph.model;

public interface NodeCursorSource {
    NodeCursor cursor();
}
