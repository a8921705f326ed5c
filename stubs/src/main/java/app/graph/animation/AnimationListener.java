// Stand-in for the graph library's animation callback.
package app.graph.animation;

public interface AnimationListener {
    void start();

    void animate(double progress);

    void finish();

    long duration();
}
