/*
 * Starts the group's lifecycle, then repaints its component.
 */
package app.graph.view;

class RepaintTask implements Runnable {
    private final PaintGroup group;

    RepaintTask(PaintGroup paintGroup) {
        this.group = paintGroup;
    }

    public void run() {
        // start() runs before repaint() is requested.
        PaintGroup.getLifecycle(this.group).start();
        PaintGroup.getComponent(this.group).repaint();
    }
}
