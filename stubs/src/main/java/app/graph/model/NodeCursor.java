// Stand-in for the graph library's element cursor.
package app.graph.model;

public interface NodeCursor {
    boolean hasNext();

    void next();

    Object current();
}
