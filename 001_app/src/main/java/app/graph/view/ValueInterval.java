/*
 * Interval whose lower bound is the inherited value, so intervals compare by lower bound alone; it
 * also keeps an upper bound, a scale and a closed flag.
 */
package app.graph.view;

final class ValueInterval extends ComparableDouble {

  final double upperBound;
  final boolean closed;
  final double scale;

  public ValueInterval( final double lowerBound, final double upperBound,
                        final double scale, final boolean closed ) {
    super( lowerBound );
    this.upperBound = upperBound;
    this.scale = scale;
    this.closed = closed;
  }
}
