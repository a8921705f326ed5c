/*
 * Provides a one-shot step that queues a ContextFilter over the collector's items, then an
 * ItemEmitter.
 */
package app.graph.view;

final class ItemProvider2 implements Stepper {
    private final PathCollector owner;

    private ItemProvider2(PathCollector pathCollector) {
        this.owner = pathCollector;
    }

    public boolean step() {
        this.owner.steps.add(new ContextFilter(this.owner, PathCollector.getItems(this.owner)));
        this.owner.steps.add(new ItemEmitter(this.owner));
        // Finished at once; the two queued steps do the actual work.
        return true;
    }

    ItemProvider2(PathCollector collector, AccessToken token) {
        this(collector);
    }
}
