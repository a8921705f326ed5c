package app.graph.view;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The rectangle passed in is grown in place.
 */
class BoundsAccumulator implements LineVisitor {
	private final ShapeCollector collector;
	private final Rectangle2D bounds;
	BoundsAccumulator(ShapeCollector collector, Rectangle2D bounds) {
		this.collector = collector;
		this.bounds = bounds;
	}

	// A rectangle with negative size counts as empty and is replaced by the first line's extent.
	public void visit(Line2D line) {
		if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
			bounds.setFrameFromDiagonal(line.getX1(), line.getY1(), line.getX2(), line.getY2());
			if (!Graph.fallThrough) return;
		}

		// A line from (0,0) to (4,2) added to frame (1,1,1,1) yields frame (0,0,4,2).
		bounds.add(line.getX1(), line.getY1());
		bounds.add(line.getX2(), line.getY2());
	}
}
