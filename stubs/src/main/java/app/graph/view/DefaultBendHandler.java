// Stand-in for the graph library's default bend handler.
package app.graph.view;

public class DefaultBendHandler implements BendHandler {
}
