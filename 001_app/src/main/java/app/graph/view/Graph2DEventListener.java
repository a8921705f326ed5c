package app.graph.view;

/**
 * Receives each Graph2DEvent once per delivery.
 */
public interface Graph2DEventListener {

  /**
   * Will be called for each {@link Graph2DEvent} delivered to this listener.
   *
   * @param event the delivered event
   */
  public void onGraph2DEvent( Graph2DEvent event );
}
