// Stand-in for the graph library's result of a snap layout.
package app.graph.view;

public class LayoutResult {
}
