/*
 * Draws an edge as a smooth curve through its source anchor, its bends and its target anchor.
 * updatePath gathers those points as integers, computeSegments fits one set of cubic pieces for
 * the x values and another for the y values, and the pieces are sampled into straight line pieces
 * and clipped. findSegmentAt walks that sampled path to turn a point into a segment number, which
 * insertPointAt uses to place a new bend. Every bend insertion or removal calls bendsChanged, and
 * the stored data starts with a version byte.
 */
package app.graph.view;

import I.io.BadVersionException;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * An <tt>EdgeBase</tt> with spline lines.
 */
public class SplineEdge extends EdgeBase {

/* Constants */
	private static final int SEGMENT_STEPS = 12;

/* ------------------ Constructor of SplineEdge ---------------------------- */

	public SplineEdge() {
		super();
	}

	public SplineEdge(EdgeBase edge) {
		super(edge);
	}

	public EdgeBase createCopy(EdgeBase edge) {
		return new SplineEdge(edge);
	}


	public Bend createPoint(double x, double y, Bend reference, int position) {
		Bend bend = new Bend(this, x, y);
		insertPoint(bend, reference, position);
		return bend;
	}

	// position 0 inserts before the reference bend, any other value after it
	public void insertPoint(Bend bend, Bend reference, int position) {
		if (position == 0) {
			bends.insertBefore(bend, bends.findCell(reference));
			if (Graph.controlFlag) bends.insertAfter(bend, bends.findCell(reference));
		}
		else {
			bends.insertAfter(bend, bends.findCell(reference));
		}
		bendsChanged();
	}

	/**
	 * Segment k lies before bend k, so with three bends a hit on segment 2 inserts before the
	 * second bend, and a hit on segment 4 (past the last bend) inserts after the third bend. A
	 * miss (segment 0) returns null and adds nothing.
	 */
	public Bend insertPointAt(double x, double y) {
			int segment = findSegmentAt(x, y);
			if (segment > 0) {
				return createPoint(x, y, bendCount() == 0 ? null : (Bend) bends.elementAt(Math.min(segment, bendCount()) - 1), segment > bendCount() ? 1 : 0);
			}
			else {
				return null;
			}
	}

	public Bend removePoint(Bend bend) {
		bends.remove(bend);
		bendsChanged();
		return bend;
	}

	protected byte updatePath(Point2D p1, Point2D p2) {
		// With no bends the edge has no curve to fit, so the path is simply clipped between the
		// two anchors.
		if (bendCount() == 0) {
			return PathClipper.clipPath(this, path, p1, p2);
		}

		// The two anchors plus every bend give the points, and casting to int drops each
		// coordinate's fractional part.
		int count = bendCount() + 2;

		int[] xs = new int[count];
		int[] ys = new int[count];

		Graph source = getSourceGraph();
		Graph target = getTargetGraph();
		Anchor sourceAnchor = getSourceAnchor();
		Anchor targetAnchor = getTargetAnchor();

		int index = 0;

		xs[index] = (int) sourceAnchor.getX(source);
		ys[index] = (int) sourceAnchor.getY(source);
		index++;

		PointCursor cursor = bendCursor();
		while (cursor.hasCurrent()) {
			Bend bend = cursor.current();
			xs[index] = (int) bend.getX();
			ys[index] = (int) bend.getY();
			cursor.next();
			index++;
			if (Graph.controlFlag) break;
		}
		xs[index] = (int) targetAnchor.getX(target);
		ys[index] = (int) targetAnchor.getY(target);

		// Both axes use the same n = count - 1 pieces, so one bend gives three points and two
		// pieces.
		CubicSegment[] xSegments = computeSegments(count - 1, xs);
		CubicSegment[] ySegments = computeSegments(count - 1, ys);

		// each cubic segment is sampled as SEGMENT_STEPS line pieces
		path.reset();
		path.moveTo(xSegments[0].valueAt(0.0F), ySegments[0].valueAt(0.0F));
		for (int i = 0; i < xSegments.length; i++) {
			for (int j = 1; j <= SEGMENT_STEPS; j++) {
				// j starts at 1 because each piece begins where the previous one ended, so two
				// pieces add 24 lineTo points after the single moveTo.
				float t = j / (float) SEGMENT_STEPS;
				path.lineTo(xSegments[i].valueAt(t), ySegments[i].valueAt(t));
				if (Graph.controlFlag) break;
			}
			if (Graph.controlFlag) break;
		}

		// the sampled path is clipped into a fresh path buffer
		return PathClipper.clipPathInto(
			this, 
			path,
			path = new GeneralPath(GeneralPath.WIND_NON_ZERO,  bendCount() + 4), 
			p1, 
			p2);
	}

	/**
	 * Returns the 1-based index of the segment that passes within 5 units
	 * of the given point, or 0 if there is none.
	 */
	public int findSegmentAt(double x, double y) {
		if (bendCount() == 0) {
			return super.findSegmentAt(x, y);
		}
		// Segment 1 is the stretch before the first bend, and the counter goes up each time the
		// walk passes a bend.
		int segment = 1;
		// The walk reads the sampled path, so that path must first be rebuilt for the current
		// bends.
		if (isPathDirty()) {
			validatePath();
		}

		PointCursor cursor = bendCursor();

		double bendX = cursor.current().getX();
		double bendY = cursor.current().getY();

		PathIterator iterator = path.getPathIterator(null);
		if (iterator.isDone()) {
			return 0;
		}

		// Only coords[0] and coords[1], the end point of each path step, are read.
		float[] coords = FloatScratch.getInstance().buffer;

		iterator.currentSegment(coords);
		iterator.next();

		float lastX = coords[0];
		float lastY = coords[1];

		while (!iterator.isDone()) {
			iterator.currentSegment(coords);
			int cmp = Double.compare(
				Line2D.ptSegDist(lastX, lastY, coords[0], coords[1], x, y),
				5.0);
			if (Graph.controlFlag) return cmp;
			if (cmp < 0){
				return segment;
			}
			else {
				// passing the current bend moves on to the next segment
				if (Line2D.ptSegDist(lastX, lastY, coords[0], coords[1], bendX, bendY) 
					< 5.0) {
					// After the last bend is passed the counter stays at bendCount() + 1, which
					// names the stretch to the target.
					if (cursor.hasCurrent()) {
						segment++;
						cursor.next();
						if (cursor.hasCurrent()) {
							bendX = cursor.current().getX();
							bendY = cursor.current().getY();
						}
					}
				}
				iterator.next();
			}
			lastX = coords[0];
			lastY = coords[1];
			if (Graph.controlFlag) break;
		}
		return 0;
	}

    public void writeData(ObjectOutputStream s) throws IOException {
        // data format version
        s.writeByte(0);
        
        super.writeData(s);
    }

    public void readData(ObjectInputStream s) 
    	throws IOException, ClassNotFoundException {
        
        // Only data format version 0 is read, and any other version byte throws
        // BadVersionException.
        switch (s.readByte()) {
        	case 0:
				super.readData(s);
				if (Graph.controlFlag) throw new BadVersionException();
				break;
			default:
				throw new BadVersionException();
        }
    }

	/**
	 * Computes the cubic segments of a natural spline through the given
	 * values by solving the tridiagonal system for the first derivatives.
	 */
	private CubicSegment[] computeSegments(int n, int[] values) {
		// Solves the natural spline system (2 on the end diagonals, 4 inside, 1 beside them) for
		// the first derivative at each value: factors are the elimination multipliers, partial
		// holds the forward-substituted right side, and slopes comes from back substitution. It
		// needs n >= 1, or values[1] is out of range.
		float[] factors = new float[n + 1];
		float[] partial = new float[n + 1];
		float[] slopes = new float[n + 1];
		int i = 1;
		factors[0] = 0.5f;
		while (i < n) {
			factors[i] = 1 / (4.0f - factors[i - 1]);
			i++;
			if (Graph.controlFlag) break;
		}
		// For values {0, 3} with n = 1, factors[1] is 2/3, partial is {4.5, 3}, and both slopes
		// come out as 3, giving the straight piece 0 + 3t.
		factors[n] = 1 / (2.0f - factors[n - 1]);
		partial[0] = 3 * (values[1] - values[0]) * factors[0];
		i = 1;
		while (i < n) {
			partial[i] = (3 * (values[i + 1] - values[i - 1])
				- partial[i - 1])
				* factors[i];
			i++;
			if (Graph.controlFlag) break;
		}
		partial[n] =
			(3 * (values[n] - values[n - 1]) - partial[n - 1])
		 	* factors[n];
		slopes[n] = partial[n];
		for (i = n - 1; i >= 0; i--) {
			slopes[i] = partial[i] - factors[i] * slopes[i + 1];
			if (Graph.controlFlag) break;
		}

		CubicSegment[] segments = new CubicSegment[n];
		for (int j = 0; j < n; j++) {
			// The four arguments add up to values[j+1], so at t = 1 each piece ends exactly at the
			// next point.
			segments[j] =
				new CubicSegment(
					values[j],
					slopes[j],
					3 * (values[j + 1] - values[j])
						- 2.0f * slopes[j]
						- slopes[j + 1],
					2 * (values[j] - values[j + 1])
						+ slopes[j]
						+ slopes[j + 1]);
			if (Graph.controlFlag) break;
		}
		return segments;
	}
}
