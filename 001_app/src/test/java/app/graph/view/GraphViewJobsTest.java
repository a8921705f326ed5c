/*
 * Exercises the graph-view components one job per test against a small fixture built in the
 * fields: nodes A, B and C, a spline edge from A to B and a straight edge from B to C, all shown
 * in an Axis view. JUnit Jupiter creates a new test instance per method by default, so every test
 * starts from this fixture, and changes such as hiding a node, adding bends or clearing the
 * selection stay inside one test. Static helpers build right-click events, single-item popup menus
 * and parsed XML elements for the tests that need them. Most tests drive a component through its
 * public entry point, such as an event handler, an action or a serializer, and then check the
 * view, graph or result it leaves behind.
 */
package app.graph.view;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.model.Edge;
import app.graph.model.ModelEvent;
import app.graph.model.Node2;
import app.graph.model.Port;
import app.graph.view.ui.CollapsibleGraph;
import app.graph.view.ui.GraphEvent;
import app.graph.view.ui.GraphEventListener;
import app.graph.view.ui.GroupingModel;
import app.io.graphml.input.ReadContext;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;

/** One test per job of the graph-view library, on a view of three nodes: A(0,0) -> B(100,0) -> C(100,100), 30x30 each. */
class GraphViewJobsTest {
    final ViewGraph g = new ViewGraph();
    /**
     * Each node is 30x30 at the given top-left corner, so A covers (0,0)-(30,30), B has its centre
     * at (115,15) and C at (115,115); the hit and snapping tests rely on these numbers.
     */
    final Node2 a = GraphViewExample.node(g, 0, 0), b = GraphViewExample.node(g, 100, 0), c = GraphViewExample.node(g, 100, 100);
    final SplineEdge spline = new SplineEdge();
    final EdgeBase straight = new EdgeBase();
    /**
     * ab uses the spline and bc the straight edge, so tests that change spline or straight change
     * the paths of those edges.
     */
    final Edge ab = g.createEdge(a, b, spline), bc = g.createEdge(b, c, straight);
    final Axis view = new Axis(g);

    GraphViewJobsTest() {
        // The wheel event in the zoom test is fired at this same point, (200,150).
        view.setCenter(200, 150);
    }

    static MouseEvent rightClick(JComponent on, int x, int y) {
        // A press of button 3 with popupTrigger set to true at view coordinates (x,y) and a click
        // count of 1.
        return new MouseEvent(on, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3);
    }

    @Test
    void wheelZoomFitsGraphAndPlaysAnimation() {
        ZoomWheelHandler wheel = new ZoomWheelHandler();
        wheel.setFitToView(true);
        wheel.setAnimateZoom(true);
        // One unit-scroll event of 3 units at the view centre; with fit-to-view on, the resulting
        // zoom is checked against the fit value rather than a fixed step.
        wheel.mouseWheelMoved(new MouseWheelEvent(view.getCanvasComponent(), MouseEvent.MOUSE_WHEEL, 0, 0, 200, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
        // bounding box 130x130 in a 400x300 canvas: the fitting zoom is min(390, 290) / 130
        assertEquals(290 / 130.0, view.getZoom(), 1e-9);
        // The 130x130 box comes from A starting at 0 and C ending at 100+30; the world rectangle
        // adds a 20 margin on each side, giving origin -20 and size 130+40=170.
        assertEquals(new java.awt.Rectangle(-20, -20, 170, 170), view.getWorldRect());
        assertTrue(view.getDrawables().isEmpty(), "the animation's overlay is removed when it finishes");
    }

    @Test
    void zoomButtonClampsToMaximum() {
        // The panel allows zoom from 0.5 to 1.2, so a 1.25 step is expected to end clamped at the
        // 1.2 maximum.
        ZoomAction zoomIn = new ZoomAction(new ZoomPanel(view, 0.5, 1.2), 1.25, null);
        zoomIn.actionPerformed(null);
        assertEquals(1.2, view.getZoom());
        assertEquals("Zoom In", zoomIn.getValue(Action.SHORT_DESCRIPTION));
        // A factor of 0 is rejected when the action is built.
        assertThrows(IllegalArgumentException.class, () -> new ZoomAction(new ZoomPanel(view, 0.5, 2), 0, null));
    }

    @Test
    void contextMenuSelectsHitNodeThenOffersSelectionMenuOnPaper() {
        // Each popup holds one item named after its kind, so the item shown tells which of the
        // three popups was chosen.
        ContextMenuMouseHandler menus = new ContextMenuMouseHandler(view) {
            public JPopupMenu getNodePopup(app.graph.model.Node node) {
                return menu("node");
            }

            public JPopupMenu getSelectionPopup(double wx, double wy) {
                return menu("selection");
            }

            public JPopupMenu getPaperPopup(double wx, double wy) {
                return menu("paper");
            }
        };
        // (15,15) lies inside A's 30x30 box, so the node popup opens and A becomes selected.
        menus.mousePressed(rightClick(view, 15, 15));
        assertEquals("node", GraphViewExample.item(view));
        assertTrue(g.isSelected(a));
        // (300,250) hits no element; because A is still selected from the previous click, the
        // selection popup is offered.
        menus.mousePressed(rightClick(view, 300, 250));
        assertEquals("selection", GraphViewExample.item(view), "paper click with a selection");
        // With nothing selected, the same empty point falls back to the paper popup.
        g.clearSelection();
        menus.mousePressed(rightClick(view, 300, 250));
        assertEquals("paper", GraphViewExample.item(view), "paper click without a selection");
    }

    static JPopupMenu menu(String name) {
        JPopupMenu m = new JPopupMenu();
        m.add(new JMenuItem(name));
        return m;
    }

    @Test
    void hitTestFindsNodeAndEdgeAndHonoursInvisibility() {
        HitTester tester = new HitTester(view);
        // Every call here passes the same 0x5f mask; (15,15) is inside A.
        assertSame(a, tester.hitTest(15, 15, 0x5f, true).getNode());
        // (115,60) lies on the vertical straight edge running from B's centre (115,15) to C's
        // centre (115,115).
        assertSame(bc, tester.hitTest(115, 60, 0x5f, true).getEdge());
        // Hiding A's graph makes the same point miss; the client property set next makes invisible
        // elements hittable again.
        g.getGraphOf(a).setVisible(false);
        assertNull(tester.hitTest(15, 15, 0x5f, true).getNode());
        view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
        assertSame(a, tester.hitTest(15, 15, 0x5f, true).getNode());
    }

    @Test
    void nodeLabelHitFallsThroughToPortUnderIt() {
        Graph ra = g.getGraphOf(a);
        // The port covers A's top-left 10x10 and the label 20x20, so (5,5) is under both while
        // (15,15) is under the label only.
        NodePort port = new NodePort(ra, 7, 0, 0, 10, 10);
        NodeLabel label = new NodeLabel(ra, 0, 0, 20, 20);
        // The label's lookup is given 7, the same number the port was built with.
        label.setLookup(new LabelLookup(), 7);
        ((ViewLayer) view.getLayer()).addLabel(label);
        HitTester tester = new HitTester(view);
        // An unlocked label lets the hit at (5,5) fall through to the port beneath it.
        assertSame(port, tester.hitTest(5, 5, 0x51, true).getNodePort());
        assertSame(a, tester.hitTest(15, 15, 0x51, true).getNode(), "outside the port the node wins");
        // Locking the label makes it take the hit at the same point.
        label.setLocked(true);
        assertSame(label, tester.hitTest(5, 5, 0x51, true).getNodeLabel());
    }

    @Test
    void edgePathHitSkipsEndsAndNumbersSegments() {
        EdgeHitDetector d = new EdgeHitDetector();
        // The unbent edge has a single segment, numbered 1, and (115,60) lies on it.
        assertEquals(1, d.hitSegmentIndex(straight, straight.bends, straight.getPath(), 115, 60));
        assertTrue(d.isHit(straight, straight.bends, straight.getPath(), 115, 60));
        // y=32 is only 2 past B's bottom border at y=30.
        assertFalse(d.isHit(straight, straight.bends, straight.getPath(), 115, 32), "within 5 of the source end");
        // setSegment adds a bend at (160,65), so the path now has two segments; (140,90), between
        // that bend and C, falls on segment 2.
        straight.setSegment(160, 65);
        assertEquals(2, d.hitSegmentIndex(straight, straight.bends, straight.getPath(), 140, 90));
    }

    @Test
    void splineInsertsBendOnHitSegmentAndSavesVersionedData() throws Exception {
        // The spline gets one bend at (65,-30); a point on the first drawn segment is then taken
        // from its path.
        spline.setSegment(65, -30);
        java.awt.geom.PathIterator it = spline.getPath().getPathIterator(null);
        float[] p = new float[6];
        // Steps past the opening move-to so that currentSegment reads the coordinates of the first
        // drawn segment.
        it.next();
        it.currentSegment(p);
        Bend first = spline.insertPointAt(p[0], p[1]);
        assertNotNull(first);
        assertSame(first, spline.bend(0), "a point before the only bend goes before it");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            spline.writeData(out);
        }
        byte[] data = bytes.toByteArray();
        SplineEdge copy = new SplineEdge();
        copy.readData(new ObjectInputStream(new ByteArrayInputStream(data)));
        // The copy read back holds both bends, and the bend from setSegment at x=65 is now the
        // second one.
        assertEquals(2, copy.bendCount());
        assertEquals(65, copy.bend(1).getX());
        // Counts back from the last byte over 4 bytes plus two bends of two 8-byte coordinates
        // each, 36 bytes in all, to reach the version byte; writing 1 there makes reading fail.
        int version = data.length - 1 - (4 + 2 * 2 * 8);
        data[version] = 1;
        assertThrows(I.io.BadVersionException.class, () -> new SplineEdge().readData(new ObjectInputStream(new ByteArrayInputStream(data))));
    }

    @Test
    void snappingMakesEndSegmentsOrthogonalOnGrid() {
        view.setSnapping(true);
        // With snapping on, applying at (120,60) yields bends (120,90) and (115,90); the second is
        // aligned at x=115 with the centres of B and C.
        SnapHelper.applyAt(view, straight, 120, 60, true);
        assertEquals("[(120.0,90.0), (115.0,90.0)]", straight.bends.toString());
        SnapHelper.adjustNeighbors(straight, 0, 130, 80);
        assertEquals("[(115.0,80.0), (115.0,80.0)]", straight.bends.toString());
        SizeBucket bucket = new SizeBucket(30);
        bucket.nodes.add(b);
        // The guide runs at y=15, the centre height shared by A and B, from A's left side at x=0
        // across to B's right side at x=130, giving width 131.
        assertEquals(new java.awt.Rectangle(0, 15, 131, 1), new SnapGuidePainter(new SnapHandler(view), bucket, true, a).getBounds());
    }

    @Test
    void graphmlWritesAndReadsSliderModel() throws Exception {
        RotatedSliderModel model = new RotatedSliderModel();
        model.setDistance(7);
        XmlWriter xml = new XmlWriter();
        EdgeLabelModelSerializer io = new EdgeLabelModelSerializer();
        WriteContext w = new WriteContext(model, xml);
        io.write(w);
        assertTrue(w.isHandled());
        // Replacing the density value with a non-number sends the reader down its fallback path.
        String text = xml.toString().replace("density=\"1.0\"", "density=\"x\"");
        ReadContext r = new ReadContext(parse(text));
        io.read(r);
        RotatedSliderModel back = (RotatedSliderModel) r.getResult();
        assertEquals(7, back.getDistance());
        assertEquals(1, back.getDensity(), "a bad number falls back to the default");
        XmlWriter px = new XmlWriter();
        io.write(new WriteContext(new RotatedSliderModelParameter(0.25, 3), px));
        // Removing the segment attribute from the written parameter makes the reader use -1.
        ReadContext p = new ReadContext(parse(px.toString().replace(" segment=\"3\"", "")));
        io.read(p);
        assertEquals(-1, ((RotatedSliderModelParameter) p.getResult()).getSegment());
    }

    static org.w3c.dom.Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    @Test
    void registriesApplyConfigurationsAndInstallHandlers() {
        Map parts = new HashMap();
        // The configuration part is a lambda that sizes the realizer to 40x40, so applying "big"
        // must give width 40.
        parts.put(AP.class, (AP) r -> r.setSize(40, 40));
        ConfigRegistry.INSTANCE.register("big", parts);
        GenericNodeRealizer realizer = new GenericNodeRealizer();
        ConfigRegistry.INSTANCE.setConfig(realizer, "big");
        assertEquals(40, realizer.getWidth());
        // A name that was never registered throws.
        assertThrows(IllegalArgumentException.class, () -> ConfigRegistry.INSTANCE.setConfig(realizer, "none"));

        Map handlers = HandlerRegistry.INSTANCE.createDefaultHandlers();
        // Swapping the default PathHandler for an EdgeHitDetector lets the lookup below show that
        // the registered map is the one used.
        handlers.put(PathHandler.class, new EdgeHitDetector());
        HandlerRegistry.INSTANCE.registerHandlers("spline", handlers);
        ClassRefCache cache = new ClassRefCache();
        HandlerRegistry.INSTANCE.installHandlers(cache, "spline");
        assertEquals("spline", cache.getHandlerSet().getId());
        assertTrue(HandlerRegistry.INSTANCE.getHandler("spline", PathHandler.class) instanceof EdgeHitDetector);
        // A handler map with no entries is refused.
        assertThrows(IllegalArgumentException.class, () -> HandlerRegistry.INSTANCE.registerHandlers("bare", new HashMap()));

        PaintConfiguration blue = new PaintConfiguration() { };
        // The defaults supply blue for PaintConfiguration; "plain" registers an empty map, so the
        // lookup must fall back to it.
        ConfigurationRegistry items = new ConfigurationRegistry(Map.of(PaintConfiguration.class, blue));
        items.register("plain", new HashMap());
        GraphItem item = new GraphItem(null);
        items.apply(item, "plain");
        assertSame(blue, items.lookup("plain", PaintConfiguration.class), "a part missing from the map comes from the defaults");
        assertThrows(IllegalArgumentException.class, () -> items.apply(item, "none"));
    }

    @Test
    void shadowIsPaintedAroundBox() {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        // The box at (20,20), 50x40, ends at x=70; pixel (72,45) lies just right of it, while
        // (2,2), far from it, stays fully transparent.
        new ShadowPainter().paintShadow(img.createGraphics(), 20, 20, 50, 40);
        assertTrue(img.getRGB(72, 45) >>> 24 > 0, "right of the box, shifted by the offset");
        assertEquals(0, img.getRGB(2, 2) >>> 24);
    }

    @Test
    void titleBandSpansAllColumnsAndPageFormatIsApplied() {
        // A default PageFormat has an imageable area 468 points wide starting at x=72, which the
        // band width and origin below are checked against.
        PrintInfo info = new PrintInfo(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), new PageFormat(), 0, 1, 2);
        TextShape title = new TextShape();
        title.setModel(info);
        assertEquals(0, title.getBounds().width, "no text, no band");
        title.setText("Graph");
        java.awt.Rectangle r = title.getBounds();
        // The band covers two widths of 468, and its origin sits one width left of the imageable x
        // of 72.
        assertEquals(2 * 468, r.width);
        assertEquals(72 - 468, r.x);
        PageFormat landscape = new PageFormat();
        landscape.setOrientation(PageFormat.LANDSCAPE);
        // Running the runnable stores the new format in the PrintInfo shared with the UI.
        new PageFormatRunnable(new PrintUi(info), landscape).run();
        assertSame(landscape, info.pageFormat);
    }

    @Test
    void groupBridgeMirrorsAddedNodesAndSwitchesFolders() {
        GroupingModel grouping = new GroupingModel(g);
        List events = new ArrayList();
        grouping.addEventSink(events::add);
        // The first event makes the view mirror one node and sends one event to the sink,
        // collected in the list.
        grouping.onGraphEvent(new ModelEvent(0, a, new Port(b)));
        assertEquals(1, grouping.getView().getNodes().size());
        assertEquals(GraphEvent.graph, ((GraphEvent) events.get(0)).getType());
        grouping.onGraphEvent(new ModelEvent(3, a, null));
        assertTrue(grouping.getView().getNodes().isEmpty(), "a removed model node leaves the view");
        grouping.onGraphEvent(new ModelEvent(12, null, null));
        assertEquals(GraphEvent.GROUP_EXPANDED, ((GraphEvent) events.get(1)).getType());
        // A folder with two children; handling an event for a member whose parent is A is expected
        // to make the second child active.
        CompositeGraph folder = new CompositeGraph();
        folder.addChild(new Graph());
        folder.addChild(new Graph());
        Node2 member = g.createNode(folder);
        g.setParent(member, a);
        new GraphEventListener().handleEvent(new GraphEvent(grouping, GraphEvent.EDGE_ADDED, null, member));
        assertSame(folder.getChild(1), folder.getActiveChild());
        CollapsibleGraph box = new CollapsibleGraph();
        Node2 open = g.createNode(box);
        g.setParent(open, a);
        // Marking the node expanded before the event makes the listener leave the box open.
        grouping.setExpanded(open, true);
        new GraphEventListener().handleEvent(new GraphEvent(grouping, GraphEvent.EDGE_ADDED, null, open));
        assertFalse(box.isCollapsed(), "an expanded node is shown open");
    }

    @Test
    void inputGlueCommitsEditsMergesSelectionAndReplaysDrag() throws Exception {
        EditorPanel editor = (EditorPanel) view.getCanvasComponent();
        JTextArea area = new JTextArea();
        // Shift+Enter inserts a newline into the area rather than ending the edit.
        new SingleLineKeyAdapter(editor, true, area).keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
        assertEquals("\n", area.getText());
        // Escape leaves FALSE as the editor's last edit.
        new SingleLineKeyAdapter(editor, false, area).keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
        assertEquals(Boolean.FALSE, editor.getLastEdit());

        SelectionHost host = new SelectionHost(g, 2, 10);
        SelectionListener sel = new SelectionListener(host);
        // Three selection events in quick succession are delivered to the host as one.
        sel.onGraph2DSelectionEvent(new SelectionEvent(g, true));
        sel.onGraph2DSelectionEvent(new SelectionEvent(g, false));
        sel.onGraph2DSelectionEvent(new SelectionEvent(g, false));
        // Waiting 150 ms lets the merge delay pass, and the empty invokeAndWait runs after work
        // already queued on the event dispatch thread, so the delivery has happened before the
        // check.
        Thread.sleep(150);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, host.received.size());
        // The event that comes through is the first one, the one built with true.
        assertTrue(((SelectionEvent) host.received.get(0)).isEdgeSelection());

        MouseGestureHandler gesture = new MouseGestureHandler(view);
        gesture.mouseMoved(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 1, 0, 5, 5, 0, false));
        gesture.mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 2, 0, 9, 9, 0, false));
        // A Shift press replays the last drag, stamped with the key event's time 3 instead of the
        // drag's 2.
        new KeyMouseForwarder(gesture).keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 3, InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        assertEquals(3, gesture.lastDrag.getWhen(), "the drag is replayed one tick later");

        ViewController views = new ViewController();
        ViewChangeListener follow = new ViewChangeListener(views);
        follow.currentViewChanged(new ViewEvent(view));
        Axis second = new Axis(g);
        // Switching to a second view detaches the first, so only the second stays attached.
        follow.currentViewChanged(new ViewEvent(second));
        assertEquals(List.of(second), views.attached);
    }

    @Test
    void steppersWalkGroupsPathsAndPatterns() {
        ViewGraph tree = new ViewGraph();
        Node2 group = GraphViewExample.node(tree, 0, 0), n1 = GraphViewExample.node(tree, 50, 0), n2 = GraphViewExample.node(tree, 100, 0), n3 = GraphViewExample.node(tree, 150, 0);
        // n1 and n2 become children of group, and the edges are group->n3 and n3->n1.
        tree.setParent(n1, group);
        tree.setParent(n2, group);
        tree.connect(group, n3);
        tree.connect(n3, n1);
        assertEquals(2, new PathBuilder(tree, null).build().size(), "the group node and the whole graph");
        List plan = new PathPlanner(tree, n3).run();
        assertEquals("node " + n3, plan.get(0));
        assertTrue(plan.contains("children [" + n1 + ", " + n2 + "]"));
        // Of the elements reached from n3, the predicate keeps only n1.
        assertEquals(List.of(n1), new PathCollector(tree, o -> o == n1, n3).collect());
        assertTrue(new GraphNodeFilter(tree).accept(n1), "the node filter takes the graph's nodes");
        // The tree lists a view entry for each child of the group and then the group with its
        // children.
        assertEquals("[view " + n1 + ", view " + n2 + ", group [" + n1 + ", " + n2 + "]]", new TreeBuilder(tree, group).build().toString());
    }

    @Test
    void smallPiecesComputeTheirValues() {
        Interpolator fade = new Interpolator(0, 8);
        // Interpolating from 0 to 8 at a quarter gives 0 + 0.25 * 8 = 2.
        fade.setFraction(0.25);
        assertEquals(2, fade.getValue());
        Graph target = new Graph();
        new ToggleActivation(target, true).start();
        assertFalse(target.isActive());
        java.awt.geom.Point2D.Double at = new java.awt.geom.Point2D.Double();
        // Locating at (10,10) with size 1x1 writes x=15 into the point.
        assertTrue(new CopyableNode().locate(10, 10, 1, 1, at));
        assertEquals(15, at.x);
        assertEquals("Start", new LabelHost(g, GraphViewExample.labelled("Start")).toString());
        assertNotNull(new LabelHost(g, null).createCopy(g), "a node without a label is copied too");
        ShapeCollector lines = new ShapeCollector();
        lines.add(new java.awt.geom.Line2D.Double(0, 0, 4, 2));
        lines.add(new java.awt.geom.Line2D.Double(1, 1, 1, 5));
        // The union of the two lines' boxes: x from 0 to 4 from the first line, y from 0 to 5 from
        // the second.
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 4, 5), lines.getBounds());
        app.geom.GraphElement at50 = new app.geom.GraphElement(50, 50);
        assertEquals(new LineHandle(LineHandle.RIGHT, LineHandle.NONE, at50, null, 1).getBounds(),
                new LineHandle(LineHandle.CENTER, LineHandle.NONE, at50, null, 1).getBounds(), "only a left handle is vertical");
    }

    @Test
    void stringDecryptorIsStoppedByItsHiddenStrings() {
        assertThrows(LinkageError.class, () -> com.intellij.shared.crypt.StringDecryptor.getString(1, 1));
        assertEquals("", com.intellij.logging.Log.getTag());
    }
}
