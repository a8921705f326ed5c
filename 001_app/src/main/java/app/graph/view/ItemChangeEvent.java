/*
 * Immutable event for one change to a graph item, carrying the Graph2D source, the item, an int
 * kind, the old and new double values and a dirty flag. The graph is kept both as the EventObject
 * source and in a typed field, so getGraph needs no cast.
 */
package app.graph.view;

import java.util.EventObject;

public class ItemChangeEvent extends EventObject {

  private final Graph2D graph;
  private final GraphItem item;
  private final int kind;
  private final double oldValue;
  private final double newValue;
  private final boolean dirty;

  public ItemChangeEvent( final Graph2D source, final GraphItem item, final int kind,
                          final double oldValue, final double newValue, final boolean dirty ) {
    super( source );
    this.graph = source;
    this.item = item;
    this.kind = kind;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.dirty = dirty;
  }

  public Graph2D getGraph() {
    return graph;
  }

  public GraphItem getItem() {
    return item;
  }

  public int getKind() {
    return kind;
  }

  public double getOldValue() {
    return oldValue;
  }

  public double getNewValue() {
    return newValue;
  }

  public boolean isDirty() {
    return dirty;
  }
}
