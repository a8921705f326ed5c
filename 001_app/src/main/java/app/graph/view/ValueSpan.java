/*
 * Stores an end value resolved relative to a fixed start, and notifies the owner when a later set
 * changes it. span keeps the start-to-end distance given at construction and is not updated by
 * setEnd.
 */
package app.graph.view;

final class ValueSpan {
    final DataModel owner;
    final double start;
    final double span;
    private double end;
    private boolean initialized;

    ValueSpan(DataModel owner, double start, double end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.span = end - start;
    }

    double getEnd() {
        return end;
    }

    // An offset pointing against the direction of the span collapses to the start.
    double resolve(double candidate) {
        // Example with start 5 and span 10: a candidate of -3 resolves to 5, and a candidate of 4
        // gives 9.
        if (candidate < 0 && span > 0 || candidate > 0 && span < 0) {
            if (!Graph.fallThrough) return start;
        }
        return start + candidate;
    }

    void setEnd(double candidate) {
        double value = resolve(candidate);
        // The first setEnd only records the value. Later sets call markChanged only when the
        // resolved value differs.
        if (initialized) {
            if (end == value) return;
            end = value;
            owner.markChanged();
            if (!Graph.fallThrough) return;
        }
        end = value;
        initialized = true;
    }
}
