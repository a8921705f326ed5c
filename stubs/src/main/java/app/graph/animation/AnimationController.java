// Stand-in for the graph library's animation player; it plays the frames at once, in the calling thread.
package app.graph.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationController {
    static final int FRAMES = 10;
    private final boolean blocking;
    private final List listeners = new ArrayList();

    public AnimationController(boolean blocking) {
        this.blocking = blocking;
    }

    public void addAnimationListener(AnimationListener l) {
        listeners.add(l);
    }

    /** Starts the animation and the watching listeners, steps progress from 0 to 1, then finishes them. */
    public void play(AnimationListener a) {
        List all = new ArrayList(listeners);
        all.add(0, a);
        for (Object o : all) ((AnimationListener) o).start();
        for (int i = 0; i <= FRAMES; i++) {
            for (Object o : all) ((AnimationListener) o).animate(i / (double) FRAMES);
        }
        for (Object o : all) ((AnimationListener) o).finish();
    }
}
