// Stand-in for the graph library's bend cursor.
package app.graph.view;

public interface PointCursor {
    boolean hasCurrent();

    void next();

    Bend getBend();

    void selectNext();

    void refreshNode();

    default Bend current() {
        return getBend();
    }
}
