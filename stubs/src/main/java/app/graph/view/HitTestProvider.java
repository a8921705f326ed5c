// Stand-in for the graph library's hit-test service.
package app.graph.view;

public interface HitTestProvider {
    HitResult hitTest(double wx, double wy, int hitMask, boolean checkRecursive);
}
