/*
 * Lifecycle step that sets a Graph's active flag to one value on start and another on stop. The
 * two-argument constructor passes false for start, so new ToggleActivation(g, true) deactivates g
 * on start and activates it on stop.
 */
package app.graph.view;

final class ToggleActivation implements Lifecycle {
    private final Graph target;
    private final boolean onActivate;
    private final boolean onDeactivate;

    ToggleActivation(Graph target, boolean active) {
        this(target, false, active);
    }

    ToggleActivation(Graph target, boolean onActivate, boolean onDeactivate) {
        this.target = target;
        this.onActivate = onActivate;
        this.onDeactivate = onDeactivate;
    }

    @Override // app.graph.view.Lifecycle
    public void start() {
        this.target.setActive(this.onActivate);
    }

    @Override // app.graph.view.Lifecycle
    public void stop() {
        this.target.setActive(this.onDeactivate);
    }
}
