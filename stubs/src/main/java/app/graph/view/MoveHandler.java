// Stand-in for the graph library's move handler of an edge handler set; it is installed into the realizer's cache.
package app.graph.view;

public interface MoveHandler {
    void install(ClassRefCache cache);
}
