/*
 * Walks a linked chain of path elements, returning each segment transformed by a fixed affine
 * transform. The iterator is done when the chain link becomes null.
 */
package app.graph.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

final class TransformedPathIterator implements PathIterator {
    private PathElement current;
    private final AffineTransform transform;
    private final int windingRule;
    TransformedPathIterator(PathElement current, AffineTransform transform, int windingRule) {
        this.current = current;
        this.transform = transform;
        this.windingRule = windingRule;
    }
    // implement Pathiterator interface
    public int currentSegment(float[] array) {
        return current.segment(array, transform);
    }
    public int currentSegment(double[] array) {
        return current.segment(array, transform);
    }
    public int getWindingRule() {
        return windingRule;
    }
    public boolean isDone() {
        // Done once next has moved past the last element.
        return current==null;
    }
    public void next() {
        // Calling next after isDone is true fails with a NullPointerException.
        current = current.next;
    }
}
