// Stand-in for the graph library's value type of its own rendering hint.
package app.graph.view;

public class HintValue {
}
