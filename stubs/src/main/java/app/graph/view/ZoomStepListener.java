// Stand-in for the graph library's zoom-animation watcher of a wheel handler; it keeps the last progress.
package app.graph.view;

import app.graph.animation.AnimationListener;

class ZoomStepListener implements AnimationListener {
    final ZoomWheelHandler owner;
    double progress = -1;

    ZoomStepListener(ZoomWheelHandler owner) {
        this.owner = owner;
    }

    public void start() {
        progress = 0;
    }

    public void animate(double p) {
        progress = p;
    }

    public void finish() {
    }

    public long duration() {
        return 0;
    }
}
