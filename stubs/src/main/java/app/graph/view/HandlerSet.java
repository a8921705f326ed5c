// Stand-in for the graph library's named set of edge handlers.
package app.graph.view;

public class HandlerSet {
    final String id;
    NodeHandler nodeHandler;
    LabelHandler labelHandler;
    ShapeRenderer shapeRenderer;
    SelectionHandler selectionHandler;
    PathPainter pathPainter;
    PathCalculator pathCalculator;
    PathHandler pathHandler;
    LayoutHandler layoutHandler;
    EdgeHandler edgeHandler;
    GroupHandler groupHandler;
    BendHandler bendHandler;
    InsertHandler insertHandler;
    ResizeHandler resizeHandler;
    MoveHandler moveHandler;
    NodeVisitor nodeVisitor;
    LabelLayoutFactory labelLayoutFactory;

    HandlerSet(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
