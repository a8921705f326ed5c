/*
 * Provides a one-shot step that queues a NodeIterator and a NodeGroup on the builder's step list.
 */
package app.graph.view;

final class ItemProvider implements Stepper {
    private final PathBuilder owner;

    private ItemProvider(PathBuilder pathBuilder) {
        this.owner = pathBuilder;
    }

    public boolean step() {
        this.owner.steps.add(new NodeIterator(this.owner));
        this.owner.steps.add(new NodeGroup(this.owner, PathBuilder.getGraph(this.owner)));
        // Reports itself finished right after queuing both steps.
        return true;
    }

    ItemProvider(PathBuilder builder, AccessToken token) {
        this(builder);
    }
}
