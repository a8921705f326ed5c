// Stand-in for the graph library's snap layout referenced by snapping entries.
package app.graph.view;

public class Layout {
}
