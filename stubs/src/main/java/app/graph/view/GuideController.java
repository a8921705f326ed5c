// Stand-in for the graph library's horizontal-guide mode: the point the guide starts at.
package app.graph.view;

import app.geom.GraphElement;

class GuideController {
    private final GraphElement start;

    GuideController(GraphElement start) {
        this.start = start;
    }

    GraphElement getStartPoint() {
        return start;
    }
}
