// Stand-in for the graph library's default path calculator.
package app.graph.view;

public class DefaultPathCalculator implements PathCalculator {
}
