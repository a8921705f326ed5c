// Stand-in for one handler kind of the graph library's edge handler sets.
package app.graph.view;

public interface LayoutHandler {
}
