/*
 * Wraps a double so it can be ordered as a Comparable, delegating the comparison to
 * DoubleUtil.compare.
 */
package app.graph.view;

class ComparableDouble implements Comparable {

  double value;

  ComparableDouble( final double value ) {
    this.value = value;
  }

  public int compareTo( final Object other ) {
    final ComparableDouble comparable = ( ComparableDouble )other;
    return app.graph.util.DoubleUtil.compare( value, comparable.value );
  }
}
