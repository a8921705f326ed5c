// Stand-in for the router's cached node-label data: its bounds and whether it is fixed.
package diagram.layout.routing.path;

import diagram.geom.Rect;

class LabelInfo {
    /** The label's placement settings. */
    static class Spec {
        final boolean fixed;

        Spec(boolean fixed) {
            this.fixed = fixed;
        }

        boolean isFixed() {
            return fixed;
        }
    }

    final Rect bounds;
    private final Spec spec;

    LabelInfo(Rect bounds, boolean fixed) {
        this.bounds = bounds;
        this.spec = new Spec(fixed);
    }

    Spec getSpec() {
        return spec;
    }
}
