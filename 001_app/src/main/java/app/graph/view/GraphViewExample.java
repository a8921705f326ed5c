/*
 * Runs one fixed script against a small graph and prints what each step produced. The graph has
 * three located nodes, a spline edge from A to B and a straight edge from B to C, and is shown
 * through one view. The steps cover zooming, hit testing, context menus, bend editing and
 * serialization, snapping, a GraphML round trip, registries, shadow painting, print layout,
 * grouping events, input handling, graph steppers and routing penalties. All steps share that
 * graph and view, so later steps see the state that earlier ones left. The helpers below build
 * located nodes and labelled realizers and read back the last popup, and routePenalties builds a
 * separate routing scene.
 */
package app.graph.view;

import app.geom.GraphElement;
import app.graph.model.Edge;
import app.graph.model.ModelEvent;
import app.graph.model.Node2;
import app.graph.model.Port;
import app.graph.view.ui.GraphEvent;
import app.graph.view.ui.GraphEventListener;
import app.graph.view.ui.GroupingModel;
import app.io.graphml.input.ReadContext;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import diagram.geom.Rect;
import diagram.layout.RouteGraph;
import diagram.layout.routing.path.*;
import java.awt.event.*;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Example: builds a small graph in a view and runs the library's jobs on it, printing what each computes.
 * Run: mvn -B -q compile && java -Djava.awt.headless=true -cp target/classes app.graph.view.GraphViewExample
 */
public final class GraphViewExample {
    public static void main(String[] args) throws Exception {
        ViewGraph g = new ViewGraph();
        // Each node gets its own realizer, placed at the given world point by node(). A sits at
        // the origin, B is 100 to its right and C is 100 below B.
        Node2 a = node(g, 0, 0), b = node(g, 100, 0), c = node(g, 100, 100);
        SplineEdge spline = new SplineEdge();
        spline.setSegment(65, -30);
        g.createEdge(a, b, spline);
        EdgeBase straight = new EdgeBase();
        Edge bc = g.createEdge(b, c, straight);
        Axis view = new Axis(g);
        System.out.println("graph: 3 nodes, 2 edges, bounds " + g.getBoundingBox());

        ZoomWheelHandler wheel = new ZoomWheelHandler();
        wheel.attach(view);
        wheel.setFitToView(true);
        wheel.setAnimateZoom(true);
        JComponent canvas = view.getCanvasComponent();
        // The synthetic event is a unit scroll of amount 3 with wheel rotation 1, which AWT reads
        // as one notch toward the user, at canvas point (200,150). It goes straight to the handler
        // rather than through the event queue, so no component has to be showing.
        wheel.mouseWheelMoved(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 200, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
        System.out.println("wheel zoom (fit to view): zoom " + view.getZoom() + ", world rect " + view.getWorldRect() + ", overlays left " + view.getDrawables().size());
        // The action is fired with a null event. The printed label reads the two ZoomPanel numbers
        // as the lower and upper zoom limits and 1.25 as the factor.
        new ZoomAction(new ZoomPanel(view, 0.5, 2.5), 1.25, null).actionPerformed(null);
        System.out.println("zoom button x1.25 (max 2.5): zoom " + view.getZoom());
        // Zoom and centre are set back to fixed values here so that the hit tests and right clicks
        // below do not depend on where the wheel and button steps left the view.
        view.setZoom(1);
        view.setCenter(200, 150);

        // Both hit tests pass the same mask and final flag, so they differ only in the query
        // point.
        HitResult hit = new HitTester(view).hitTest(15, 15, 0x5f, true);
        System.out.println("hit test at (15,15): node " + hit.getNode() + "; at (115,60): edge " + (new HitTester(view).hitTest(115, 60, 0x5f, true).getEdge() == bc));
        EdgeHitDetector detector = new EdgeHitDetector();
        // The detector is given the straight edge's own bends and path at the same point the
        // view-level test used. It answers once as yes or no and once as a segment index.
        System.out.println("edge path hit (115,60): " + detector.isHit(straight, straight.bends, straight.getPath(), 115, 60) + ", segment " + detector.hitSegmentIndex(straight, straight.bends, straight.getPath(), 115, 60));

        // The anonymous subclass supplies the two popups: a node menu whose single item names the
        // node, and a selection menu. item() later reads the first entry of whichever popup the
        // view last recorded.
        ContextMenuMouseHandler menus = new ContextMenuMouseHandler(view) {
            public JPopupMenu getNodePopup(app.graph.model.Node node) {
                JPopupMenu m = new JPopupMenu();
                m.add(new JMenuItem("Delete " + node));
                return m;
            }

            public JPopupMenu getSelectionPopup(double wx, double wy) {
                JPopupMenu m = new JPopupMenu();
                m.add(new JMenuItem("Copy selection"));
                return m;
            }
        };
        // This is a right press (button 3, popup trigger set) at (15,15), the same point the first
        // hit test used. The output then reports the chosen menu and whether node A became
        // selected.
        menus.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 15, 15, 1, true, MouseEvent.BUTTON3));
        System.out.println("right click on node: menu " + item(view) + ", selected " + g.isSelected(a));
        // The second press lands at (300,250), which the output treats as empty paper while the
        // earlier selection may still stand.
        menus.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 300, 250, 1, true, MouseEvent.BUTTON3));
        System.out.println("right click on paper with a selection: menu " + item(view));

        // The first iterator segment is the move to the path's start, so after next() the current
        // segment is the first drawn one. p[0] and p[1] then hold its first coordinate pair: the
        // end point for a line, or the first control point for a quadratic or cubic segment.
        PathIterator it = spline.getPath().getPathIterator(null);
        it.next();
        float[] p = new float[6];
        it.currentSegment(p);
        spline.insertPointAt(p[0], p[1]);
        System.out.println("spline: bend inserted at (" + p[0] + "," + p[1] + "), bends now " + spline.bends);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block flushes ObjectOutputStream's buffered
        // block data. Taking toByteArray() before that point could give bytes that readData cannot
        // parse.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            spline.writeData(out);
        }
        // A fresh edge reads the bytes back, so the printed bends come only from what writeData
        // stored.
        SplineEdge copy = new SplineEdge();
        copy.readData(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        System.out.println("spline saved and loaded: " + copy.bends);

        view.setSnapping(true);
        SnapHelper.applyAt(view, straight, 120, 60, true);
        System.out.println("orthogonal snap of B->C to (120,60): bends " + straight.bends);
        SizeBucket bucket = new SizeBucket(30);
        bucket.nodes.add(b);
        System.out.println("snap guides bounds: " + new SnapGuidePainter(new SnapHandler(view), bucket, true, a).getBounds());
        System.out.println("handle bounds: " + new LineHandle(LineHandle.LEFT, LineHandle.NONE, new GraphElement(50, 50), null, 1).getBounds());

        System.out.println("drag-and-drop: not run, AWT makes no drop targets on a headless machine");

        RotatedSliderModel model = new RotatedSliderModel();
        model.setAngle(0.5);
        XmlWriter xml = new XmlWriter();
        EdgeLabelModelSerializer io = new EdgeLabelModelSerializer();
        io.write(new WriteContext(model, xml));
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // DocumentBuilderFactory is not namespace aware by default. Without this call, the parsed
        // elements would carry null namespace URIs and local names.
        f.setNamespaceAware(true);
        // The writer's text is encoded as UTF-8 and parsed, and only the root element is handed to
        // the read context.
        ReadContext read = new ReadContext(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.toString().getBytes("UTF-8"))).getDocumentElement());
        io.read(read);
        // The result is cast back to RotatedSliderModel, so the read has to produce that type for
        // the angle to print.
        System.out.println("GraphML " + xml + " read back, angle " + ((RotatedSliderModel) read.getResult()).getAngle());

        Map parts = new HashMap();
        parts.put(AP.class, (AP) r -> r.setSize(40, 40));
        ConfigRegistry.INSTANCE.register("big", parts);
        GenericNodeRealizer generic = new GenericNodeRealizer();
        ConfigRegistry.INSTANCE.setConfig(generic, "big");
        Map handlers = HandlerRegistry.INSTANCE.createDefaultHandlers();
        // The PathHandler entry of the default handler map is replaced by the edge detector before
        // the map is registered under "spline" and installed into the cache.
        handlers.put(PathHandler.class, detector);
        HandlerRegistry.INSTANCE.registerHandlers("spline", handlers);
        ClassRefCache cache = new ClassRefCache();
        HandlerRegistry.INSTANCE.installHandlers(cache, "spline");
        ConfigurationRegistry items = new ConfigurationRegistry(new HashMap());
        items.register("plain", new HashMap());
        GraphItem item = new GraphItem(null);
        items.apply(item, "plain");
        System.out.println("registries: realizer configured to " + generic.getWidth() + "x" + generic.getHeight() + ", handler set " + cache.getHandlerSet().getId() + " installed, item config " + item.getConfiguration().getName());

        // A new TYPE_INT_ARGB image starts with every pixel zero, so alpha is 0 everywhere and
        // only pixels the painter touched are counted below.
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        new ShadowPainter().paintShadow(img.createGraphics(), 20, 20, 50, 40);
        int shaded = 0;
        // getRGB returns packed ARGB, and >>> 24 isolates the alpha byte; for example 0x80000000
        // >>> 24 = 128. Any pixel with some opacity is counted, out of 100 x 100 = 10,000.
        for (int px = 0; px < 100; px++) for (int py = 0; py < 100; py++) if (img.getRGB(px, py) >>> 24 > 0) shaded++;
        System.out.println("drop shadow: " + shaded + " shaded pixels around a 50x40 box, blur kernels " + GaussianKernels.kernels1D.length);

        PrintInfo info = new PrintInfo(img.createGraphics(), new PageFormat(), 0, 1, 2);
        TextShape title = new TextShape();
        title.setModel(info);
        title.setText("Graph");
        System.out.println("page title band (column 1 of 2): " + title.getBounds());
        // The landscape format is handed to the runnable. The check on info.pageFormat afterwards
        // shows whether the runnable changed the format that the print info holds.
        PageFormat landscape = new PageFormat();
        landscape.setOrientation(PageFormat.LANDSCAPE);
        new PageFormatRunnable(new PrintUi(info), landscape).run();
        System.out.println("print dialog page format landscape: " + (info.pageFormat.getOrientation() == PageFormat.LANDSCAPE));

        GroupingModel grouping = new GroupingModel(g);
        List events = new ArrayList();
        grouping.addEventSink(events::add);
        Port port = new Port(b);
        // A model event with id 0, carrying node A and a port on B, is pushed straight into the
        // grouping model. The sink list collects whatever the model forwards, and its size is
        // printed below.
        grouping.onGraphEvent(new ModelEvent(0, a, port));
        CompositeGraph folder = new CompositeGraph();
        folder.addChild(new Graph());
        folder.addChild(new Graph());
        // The folder realizer holds two child graphs. The output says "expanded" when its active
        // child is the second one.
        Node2 folded = g.createNode(folder);
        g.setParent(folded, a);
        new GraphEventListener().handleEvent(new GraphEvent(grouping, GraphEvent.EDGE_ADDED, null, folded));
        System.out.println("group bridge: view nodes " + grouping.getView().getNodes().size() + ", events " + events.size() + ", folder shows child " + (folder.getActiveChild() == folder.getChild(1) ? "expanded" : "collapsed"));

        // The canvas component is used as the editor panel, so the Enter key below goes to the
        // same component the view paints on.
        EditorPanel editor = (EditorPanel) canvas;
        new SingleLineKeyAdapter(editor, true, new JTextArea()).keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        SelectionHost selHost = new SelectionHost(g, 1, 10);
        SelectionListener sel = new SelectionListener(selHost);
        // The same selection event is sent twice. selHost.received shows how many deliveries
        // reached the host once the wait below is over.
        sel.onGraph2DSelectionEvent(new SelectionEvent(g, true));
        sel.onGraph2DSelectionEvent(new SelectionEvent(g, true));
        // invokeAndWait returns only after the events already queued on the event dispatch thread
        // have run. Together with the sleep, this makes work posted there by the calls above show
        // up in the printed counts.
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> { });
        ViewModeController modes = new ViewModeController();
        new ModeAction(modes, "Edit").actionPerformed(new ActionEvent(view, 0, "edit"));
        System.out.println("input glue: Enter commits edit " + editor.getLastEdit() + ", two selection events merged into " + selHost.received.size() + ", mode " + modes.mode);

        ViewGraph tree = new ViewGraph();
        // Four nodes stand in a row 50 apart. n1 and n2 become children of group, and the edges
        // group->n3 and n3->n1 lead from the group back to its own child through n3.
        Node2 group = node(tree, 0, 0), n1 = node(tree, 50, 0), n2 = node(tree, 100, 0), n3 = node(tree, 150, 0);
        tree.setParent(n1, group);
        tree.setParent(n2, group);
        tree.connect(group, n3);
        tree.connect(n3, n1);
        System.out.println("steppers: builder items " + new PathBuilder(tree, null).build() + ", plan " + new PathPlanner(tree, n3).run()
                + ", found " + new PathCollector(tree, o -> o == n1, n3).collect() + ", tree " + new TreeBuilder(tree, group).build());

        System.out.println("router penalties: " + routePenalties());

        Interpolator fade = new Interpolator(0, 8);
        fade.setFraction(0.25);
        ToggleActivation toggle = new ToggleActivation(new Graph(), true);
        toggle.start();
        java.awt.geom.Point2D.Double at = new java.awt.geom.Point2D.Double();
        CopyableNode snapNode = new CopyableNode();
        snapNode.locate(10, 10, 1, 1, at);
        System.out.println("small pieces: interpolated " + fade.getValue() + ", snapped to centre " + at + ", label host " + new LabelHost(g, labelled("Start")));

        System.out.println("log tag '" + com.intellij.logging.Log.getTag() + "', factory " + com.intellij.logging.Log.FACTORY.getClass().getSimpleName());
        // Any Throwable from the call is caught and reported by its class name, so main ends with
        // a line of output instead of an uncaught error.
        try {
            com.intellij.shared.crypt.StringDecryptor.getString(1, 1);
        } catch (Throwable t) {
            System.out.println("string decryptor: stopped by its hidden strings (" + t.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Builds a fresh realizer at (x, y) and lets the given graph create a node for it, so no two
     * nodes share a realizer.
     */
    static Node2 node(NodeRealizer g, double x, double y) {
        Graph r = new Graph();
        r.setLocation(x, y);
        return g.createNode(r);
    }

    static Graph labelled(String text) {
        Graph r = new Graph();
        r.setLabelText(text);
        return r;
    }

    /**
     * Returns "none" when the view recorded no popup. Otherwise it returns the text of the popup's
     * first component, which must be a JMenuItem.
     */
    static String item(GraphComponent view) {
        JPopupMenu m = view.getLastPopup();
        return m == null ? "none" : ((JMenuItem) m.getComponent(0)).getText();
    }

    /** One edge X->Y routed through two boxes; a third node Z lies beside the second box. */
    static Map routePenalties() {
        RouteGraph rg = new RouteGraph();
        ViewGraph owner = new ViewGraph();
        // All three nodes are created at the origin. Their routing geometry comes only from the
        // setNodeBounds calls below, not from these locations.
        Node2 x = node(owner, 0, 0), y = node(owner, 0, 0), z = node(owner, 0, 0);
        Edge e = owner.connect(x, y);
        rg.setNodeBounds(x, new Rect(0, 0, 20, 20));
        rg.setNodeBounds(y, new Rect(100, 0, 20, 20));
        rg.setNodeBounds(z, new Rect(50, 40, 20, 20));
        // The layout bounds span y 0 to 20, which leaves Z's box, starting at y 40, outside them.
        // RouterPenaltyTest checks this same scene.
        rg.setBounds(new Rect(0, 0, 120, 20));
        rg.addEdge(e);
        EdgeGroups groups = new EdgeGroups(true);
        groups.setGroup(e, new EdgeGroup("bus"));
        ConfigContext.Rules rules = new ConfigContext.Rules(2, new Grid(10));
        rules.setRule(e, new EdgeRule(4));
        PathRouter router = new PathRouter(new ConfigContext(rg, new diagram.layout.chain.NodeChain(), groups, rules));
        // b1 and b2 stand side by side at x 20 and 50. b1 lists X as its edge node and b2 lists Z,
        // and s2 names s1 as its predecessor.
        NodeBox b1 = new NodeBox(20, 0, 30, 20), b2 = new NodeBox(50, 0, 30, 20);
        b1.setAttribute(NodeKeys.EDGE_NODES, new ArrayList(List.of(x)));
        b1.setAttribute(NodeKeys.NEIGHBOUR_NODES, new ArrayList());
        b2.setAttribute(NodeKeys.EDGE_NODES, new ArrayList(List.of(z)));
        b2.setAttribute(NodeKeys.NEIGHBOUR_NODES, new ArrayList());
        diagram.layout.routing.path.Anchor s1 = new diagram.layout.routing.path.Anchor(b1, null), s2 = new diagram.layout.routing.path.Anchor(b2, s1);
        NodeContext ctx = new NodeContext(rg, new NodeContext.PenaltyConfig(new NodeContext.Weights(2, 1)),
                new EdgeContext(x, y, new LabelStore(), true, true), new NodeFilter(), e);
        ctx.addEdge(e);
        RouteSlot slot = new RouteSlot();
        // The edge's slot, anchor list and group are all set before routing. route then returns a
        // map of named results such as step costs and group candidates.
        slot.add(s2, new Placement(null));
        ctx.getRoutes().setSlot(e, slot);
        AnchorList list = new AnchorList();
        list.add(s1);
        list.add(s2);
        rg.setAnchorList(e, list);
        return router.route(ctx, List.of(s1, s2));
    }
}
