// Stand-in for the graph library's item of a layout tree.
package app.graph.base;

public interface LayoutItem {
}
