// Stand-in for the graph library's vertical-guide mode: the point the guide is anchored at.
package app.graph.view;

import app.geom.GraphElement;

class LineModeHandler {
    private final GraphElement anchor;

    LineModeHandler(GraphElement anchor) {
        this.anchor = anchor;
    }

    GraphElement getAnchorPoint() {
        return anchor;
    }
}
