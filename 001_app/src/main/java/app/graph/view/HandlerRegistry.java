/*
 * Keeps one process-wide registry of named handler sets. Callers fill a Map keyed by handler
 * interface classes, registerHandlers copies it into a HandlerSet stored under an id, and
 * getHandler or installHandlers read that set back by id. createDefaultHandlers returns a map
 * already holding the two entries that registration requires, so callers can start from it and add
 * their own. The single INSTANCE comes from the private constructor, and handlerNames is a
 * read-only live view of the registered ids.
 */
package app.graph.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HandlerRegistry {

  /**
   * Holds only a bend handler and a path calculator; the constructor does not add it to the
   * handlers map, so it is reachable only through getDefaultHandlers.
   */
  private final HandlerSet defaultHandlers;
  Map handlers;
  Set handlerNames;

  static final HandlerRegistry INSTANCE = new HandlerRegistry();
  private HandlerRegistry() {
    defaultHandlers = new HandlerSet( "DEFAULT" ); 
    defaultHandlers.bendHandler = new DefaultBendHandler();
    defaultHandlers.pathCalculator = new DefaultPathCalculator();
    handlers = new HashMap();
    // This wraps the key set view rather than a copy, so later registrations and unregistrations
    // show up in handlerNames while callers still cannot modify it.
    handlerNames = Collections.unmodifiableSet( handlers.keySet() );
  }

  /**
   * @return Map (TypeKeys -> Handlers)
   */
  public Map createDefaultHandlers() {
    Map result = new HashMap();
    result.put( BendHandler.class, new DefaultBendHandler() );
    result.put( PathCalculator.class, new DefaultPathCalculator() );
    return result;
  }

  /**
   * @param handlers Map (TypeKey -> Handler)
   */
  public void registerHandlers( final String id, final Map handlers ) {
    // Each of the sixteen known type keys is looked up; a missing entry leaves its field null,
    // other keys are ignored, and a value of the wrong type throws ClassCastException.
    final HandlerSet hs = new HandlerSet( id );
    hs.nodeHandler = ( NodeHandler )handlers.get( NodeHandler.class );
    hs.labelHandler = ( LabelHandler )handlers.get( LabelHandler.class );
    hs.shapeRenderer = ( ShapeRenderer )handlers.get( ShapeRenderer.class );
    hs.selectionHandler = ( SelectionHandler )handlers.get( SelectionHandler.class );
    hs.pathPainter = ( PathPainter )handlers.get( PathPainter.class );
    hs.pathCalculator = ( PathCalculator )handlers.get( PathCalculator.class );
    hs.pathHandler = ( PathHandler )handlers.get( PathHandler.class );
    hs.layoutHandler = ( LayoutHandler )handlers.get( LayoutHandler.class );
    hs.edgeHandler = ( EdgeHandler )handlers.get( EdgeHandler.class );
    hs.groupHandler = ( GroupHandler )handlers.get( GroupHandler.class );
    hs.bendHandler = ( BendHandler )handlers.get( BendHandler.class );
    hs.insertHandler = ( InsertHandler )handlers.get( InsertHandler.class );
    hs.resizeHandler = ( ResizeHandler )handlers.get( ResizeHandler.class );
    hs.moveHandler = ( MoveHandler )handlers.get( MoveHandler.class );
    hs.nodeVisitor = ( NodeVisitor )handlers.get( NodeVisitor.class );
    hs.labelLayoutFactory = ( LabelLayoutFactory )handlers.get( LabelLayoutFactory.class );

    // Only these two handlers are mandatory, and they are checked before storing, so a failed call
    // leaves any set already registered under this id untouched.
    if ( hs.pathCalculator == null ) {
      throw new IllegalArgumentException( "Need PathCalculator instance!" );
    }
    if ( hs.bendHandler == null ) {
      throw new IllegalArgumentException( "Need BendHandler instance!" );
    }

    // Registering an id that is already present replaces its previous set.
    this.handlers.put( id, hs );
  }

  /**
   * @param id ID
   * @param typeKey TypeKey
   * @return Handler
   */
  public Object getHandler( final String id, final Class typeKey ) {
    // An unknown id, an unknown type key, or a handler left out at registration all yield null;
    // keys are matched by class identity, so a subclass key never matches.
    final HandlerSet hs = ( HandlerSet )handlers.get( id );
    if ( hs == null ) {
      return null;
    }
    if ( typeKey == NodeHandler.class ) {
      return hs.nodeHandler;
    }
    if ( typeKey == LabelHandler.class ) {
      return hs.labelHandler;
    }
    if ( typeKey == ShapeRenderer.class ) {
      return hs.shapeRenderer;
    }
    if ( typeKey == SelectionHandler.class ) {
      return hs.selectionHandler;
    }
    if ( typeKey == PathPainter.class ) {
      return hs.pathPainter;
    }
    if ( typeKey == PathCalculator.class ) {
      return hs.pathCalculator;
    }
    if ( typeKey == PathHandler.class ) {
      return hs.pathHandler;
    }
    if ( typeKey == LayoutHandler.class ) {
      return hs.layoutHandler;
    }
    if ( typeKey == EdgeHandler.class ) {
      return hs.edgeHandler;
    }
    if ( typeKey == GroupHandler.class ) {
      return hs.groupHandler;
    }
    if ( typeKey == BendHandler.class ) {
      return hs.bendHandler;
    }
    if ( typeKey == InsertHandler.class ) {
      return hs.insertHandler;
    }
    if ( typeKey == ResizeHandler.class ) {
      return hs.resizeHandler;
    }
    if ( typeKey == MoveHandler.class ) {
      return hs.moveHandler;
    }
    if ( typeKey == NodeVisitor.class ) {
      return hs.nodeVisitor;
    }
    if ( typeKey == LabelLayoutFactory.class ) {
      return hs.labelLayoutFactory;
    }
    return null;
  }

  HandlerSet getDefaultHandlers() {
    return defaultHandlers;
  }

  public void installHandlers( final ClassRefCache ext, final String id ) {
    final HandlerSet hs = ( HandlerSet )this.handlers.get( id );
    if ( hs == null ) {
      // Unlike getHandler, an id that is not registered is an error here.
      throw new IllegalArgumentException();
    }
    // Installing the set already held by ext does nothing; otherwise the move handler, when
    // present, is installed before refresh so the refresh sees it.
    if ( ext.getHandlerSet() != hs ) {
      ext.setHandlerSet( hs );
      if ( ext.getHandlerSet().moveHandler != null ) {
        ext.getHandlerSet().moveHandler.install( ext );
      }
      ext.refresh();
      if ( Graph.debugMode ) {
        System.err.println( "Installed handler set: " + id );
      }
    }
  }

  public Set getHandlerNames() {
    return handlerNames;
  }

  public void unregister( final String id ) {
    handlers.remove( id );
  }
}
