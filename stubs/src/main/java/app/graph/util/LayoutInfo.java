// Stand-in for the graph library's layout data attached to a guide node.
package app.graph.util;

public class LayoutInfo {
}
