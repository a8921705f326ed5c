/*
 * Keeps the end segments of an edge axis-parallel by moving end bends or adding a two-bend step,
 * with the middle leg optionally rounded to the axis grid. The mode bytes pick the orientation.
 * PRIMARY keeps the segment from the moved bend to its neighbour horizontal, and SECONDARY keeps
 * it vertical. AUTO chooses by whichever offset is larger. NONE works out the choice but moves
 * nothing. The returned byte reports the orientation that was chosen.
 */
package app.graph.view;

class SnapHelper {
	static final byte MODE_NONE = 0;
	static final byte MODE_PRIMARY = 1;
	static final byte MODE_SECONDARY = 2;
	static final byte MODE_AUTO = 3;

	private SnapHelper() {}

	static void applyDefault(Axis axis, EdgeBase edge, boolean source) {
		applyMode(axis, edge, source, MODE_AUTO);
	}

	static byte applyMode(Axis axis, EdgeBase edge, boolean source, byte mode) {
		// The anchor of the chosen end, resolved in that end's context, is the point the terminal
		// segment has to reach.
		Anchor anchor = source ? edge.startAnchor() : edge.endAnchor();
		Graph pager = source ? edge.startContext() : edge.endContext();
		return applyWithMode(axis, edge, anchor.xOn(pager), anchor.yOn(pager), source, mode);
	}

	// Moves a bend and shifts its neighbours so the adjoining segments stay axis-parallel.
	static void adjustNeighbors(EdgeBase edge, int index, double newX, double newY) {
		// The first bend must keep a straight segment to the start anchor, so one of newX or newY
		// is forced to the anchor's coordinate. The choice follows the larger offset of the
		// current first bend. Example: anchor (0,0) and first bend (50,5) give dx 50 > dy 5, so
		// newY becomes 0 and the segment stays horizontal.
		if (index == 0) {
			Bend first = edge.startBend();
			Anchor anchor = edge.startAnchor();
			Graph pager = edge.startContext();
			double anchorX = anchor.xOn(pager), anchorY = anchor.yOn(pager);
			if (Math.abs(first.getX() - anchorX) > Math.abs(first.getY() - anchorY)) {
				newY = anchorY;
				if (Graph.fallThrough) {
					newX = anchorX;
				}
			} else {
				newX = anchorX;
			}
		}

		// The same rule applies to the last bend against the end anchor. With a single bend, both
		// checks apply.
		if (index == edge.bendCount() - 1) {
			Bend last = edge.endBend();
			Anchor anchor = edge.endAnchor();
			Graph pager = edge.endContext();
			double anchorX = anchor.xOn(pager), anchorY = anchor.yOn(pager);
			if (Math.abs(last.getX() - anchorX) > Math.abs(last.getY() - anchorY)) {
				newY = anchorY;
				if (Graph.fallThrough) {
					newX = anchorX;
				}
			} else {
				newX = anchorX;
			}
		}

		Bend current = edge.bend(index);
		// A neighbour joined by a mostly vertical segment (smaller dx) takes the new x. Otherwise
		// it takes the new y, so that segment keeps its orientation.
		if (index > 0) {
			Bend previous = edge.bend(index - 1);
			if (Math.abs(previous.getX() - current.getX()) < Math.abs(previous.getY() - current.getY())) {
				previous.setPosition(newX, previous.getY());
				if (Graph.fallThrough) {
					previous.setPosition(previous.getX(), newY);
				}
			} else {
				previous.setPosition(previous.getX(), newY);
			}
		}

		if (index < edge.bendCount() - 1) {
			Bend next = edge.bend(index + 1);
			if (Math.abs(next.getX() - current.getX()) < Math.abs(next.getY() - current.getY())) {
				next.setPosition(newX, next.getY());
				if (Graph.fallThrough) {
					next.setPosition(next.getX(), newY);
				}
			} else {
				next.setPosition(next.getX(), newY);
			}
		}

		// The moved bend is set last, because the neighbours above were classified using its old
		// position.
		current.setPosition(newX, newY);
	}

	static void applyAt(Axis axis, EdgeBase edge, double x, double y, boolean source) {
		applyWithMode(axis, edge, x, y, source, MODE_AUTO);
	}

	// Aligns the end bend, or inserts two bends, so the terminal segment runs axis-parallel.
	static byte applyWithMode(Axis axis, EdgeBase edge, double x, double y, boolean source, byte mode) {
		// When bends exist, only the terminal bend moves. Its reference is the next bend inward,
		// or the opposite anchor when there is just one bend.
		if (edge.bendCount() > 0) {
			Bend target = source ? edge.startBend() : edge.endBend();
			double neighborX, neighborY;
			if (edge.bendCount() > 1 && !Graph.fallThrough) {
				Bend neighbor = edge.bend(source ? 1 : edge.bendCount() - 2);
				neighborX = neighbor.getX(); neighborY = neighbor.getY();
			} else {
				Anchor anchor = source ? edge.endAnchor() : edge.startAnchor();
				Graph pager = source ? edge.endContext() : edge.startContext();
				neighborX = anchor.xOn(pager); neighborY = anchor.yOn(pager);
			}

			double targetX = target.getX(), targetY = target.getY();
			// Example in AUTO: target (10,40) and neighbour (100,45) give |dx| 90 > |dy| 5. The
			// target moves to (x,45), horizontal to its neighbour and vertical from (x,y).
			if (MODE_PRIMARY == mode || (MODE_SECONDARY != mode && Math.abs(targetX - neighborX) > Math.abs(targetY - neighborY))) {
				if (MODE_NONE != mode) target.setPosition(x, neighborY);
				return MODE_PRIMARY;
			} else {
				if (MODE_NONE != mode) target.setPosition(neighborX, y);
				return MODE_SECONDARY;
			}
		} else {
			// With no bends, a step is laid between (x,y) and the opposite anchor, with its middle
			// leg halfway between them. Nothing is added when the two points already share the
			// coordinate that would need the step.
			Anchor anchor = source ? edge.endAnchor() : edge.startAnchor();
			Graph pager = source ? edge.endContext() : edge.startContext();
			double anchorX = anchor.xOn(pager), anchorY = anchor.yOn(pager);
			double deltaX = anchorX - x, deltaY = anchorY - y;
			if (MODE_PRIMARY == mode || (MODE_SECONDARY != mode && Math.abs(deltaX) > Math.abs(deltaY))) {
				if (MODE_NONE != mode) {
					if (y != anchorY) {
						// Example: point (0,0) and anchor (100,40) give deltaX 100 > 40, so
						// channel is 50 before snapping. For the source end the points are (50,0)
						// then (50,40). The order is swapped for the other end.
						double channel = snapCoordinate(axis, x + deltaX * 0.5);
						edge.setSegment(channel, source ? y : anchorY);
						edge.setSegment(channel, source ? anchorY : y);
					}
				}
				return MODE_PRIMARY;
			} else {
				if (MODE_NONE != mode && x != anchorX) {
					double channel = snapToGrid(axis, y + deltaY * 0.5);
					edge.setSegment(source ? x : anchorX, channel);
					edge.setSegment(source ? anchorX : x, channel);
				}
				return MODE_SECONDARY;
			}
		}
	}

	protected static double snapCoordinate(Axis axis, double value) {
		if (axis != null && axis.isSnapping()) {
			double size = axis.gridSize();
			// Rounds to the nearest multiple of gridSize, with halves rounding up. Size 10 and
			// value 25 give floor(3.0)*10 = 30, while 24 gives 20. A null axis or disabled
			// snapping returns the value unchanged.
			return Math.floor(value / size + 0.5) * size;
		}
		return value;
	}

	protected static double snapToGrid(Axis axis, double value) {
		if (axis != null && axis.isSnapping()) {
			// Uses the same rounding as snapCoordinate and is applied to the horizontal channel.
			double size = axis.gridSize();
			return Math.floor(value / size + 0.5) * size;
		}
		return value;
	}
}
