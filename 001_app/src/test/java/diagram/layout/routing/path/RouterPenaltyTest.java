/*
 * Tests the path router's penalty pieces on one fixed scene: an edge X->Y, anchors s1 and s2 over
 * boxes b1 and b2, and a node Z whose box lies outside the layout bounds. Field initializers build
 * the graph, contexts and anchors, and the constructor then gives rg its node and layout bounds
 * and gives the edge its rule. JUnit 5 creates a new instance for each test method, so changes one
 * test makes to bounds, groups or slots never reach another. config() builds a fresh ConfigContext
 * over the shared rg, groups and rules on each call.
 */
package diagram.layout.routing.path;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.model.Edge;
import app.graph.model.Node2;
import app.graph.view.ViewGraph;
import diagram.geom.Rect;
import diagram.graph.LabelledNode;
import diagram.graph.NodeMap;
import diagram.layout.RouteGraph;
import diagram.layout.chain.NodeChain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Edge X->Y routed through boxes b1, b2; node Z lies beside b2, outside the layout bounds. */
class RouterPenaltyTest {
    final ViewGraph owner = new ViewGraph();
    final Node2 x = owner.createNode(), y = owner.createNode(), z = owner.createNode();
    final Edge e = owner.connect(x, y);
    final RouteGraph rg = new RouteGraph();
    final EdgeGroups groups = new EdgeGroups(true);
    final ConfigContext.Rules rules = new ConfigContext.Rules(2, new Grid(10));
    final NodeBox b1 = box(20, List.of(x)), b2 = box(50, List.of(z));
    final Anchor s1 = new Anchor(b1, null), s2 = new Anchor(b2, s1);
    final NodeContext ctx = new NodeContext(rg, new NodeContext.PenaltyConfig(new NodeContext.Weights(2, 1)),
            new EdgeContext(x, y, new LabelStore(), true, true), new NodeFilter(), e);

    /**
     * This runs after every field initializer, so rg, rules and ctx already exist when they are
     * filled in here.
     */
    RouterPenaltyTest() {
        rg.setNodeBounds(x, new Rect(0, 0, 20, 20));
        rg.setNodeBounds(y, new Rect(100, 0, 20, 20));
        rg.setNodeBounds(z, new Rect(50, 40, 20, 20));
        rg.setBounds(new Rect(0, 0, 120, 20));
        rg.addEdge(e);
        rules.setRule(e, new EdgeRule(4));
        ctx.addEdge(e);
    }

    /**
     * Every box uses y 0 and the sizes 30 and 20. The node list is copied into a mutable
     * ArrayList, and the neighbour list starts empty.
     */
    static NodeBox box(double x, List nodes) {
        NodeBox b = new NodeBox(x, 0, 30, 20);
        b.setAttribute(NodeKeys.EDGE_NODES, new ArrayList(nodes));
        b.setAttribute(NodeKeys.NEIGHBOUR_NODES, new ArrayList());
        return b;
    }

    ConfigContext config() {
        return new ConfigContext(rg, new NodeChain(), groups, rules);
    }

    @Test
    void minimalDistancePenaltyChargesStepNearAnUnusedNode() {
        MinimalEdgeDistancePenalty p = new MinimalEdgeDistancePenalty();
        p.init(config());
        p.prepare(ctx);
        // s1 has no predecessor and costs 0, while s2 costs 4 because Z, listed on b2, is free and
        // lies outside the bounds set in the constructor.
        assertEquals(0, p.penaltyFor(s1), "the first step has no predecessor");
        assertEquals(4, p.penaltyFor(s2), "Z beside b2 is free and outside the layout: both checks charge");
        // Growing the bounds to reach y 60 takes in Z's box. prepare runs again so the penalty
        // uses the new bounds, and s2 then costs 0.
        rg.setBounds(new Rect(0, 0, 120, 60));
        p.prepare(ctx);
        assertEquals(0, p.penaltyFor(s2), "Z inside the padded layout bounds is not charged");
    }

    @Test
    void minimalDistancePenaltyAddsToTotalsAndLeavesInputs() {
        MinimalEdgeDistancePenalty p = new MinimalEdgeDistancePenalty();
        p.init(config());
        p.prepare(ctx);
        NodeBox free = box(50, List.of(z));
        // totals goes from 1 to 3, so this call adds 2, the same amount recorded under the
        // distance key, while codes keeps its 0.5.
        double[] codes = {0.5}, totals = {1};
        p.applyPenalties(s1, free, new Offset[1], new Placement[1], codes, totals);
        assertEquals(3, totals[0]);
        assertEquals(0.5, codes[0]);
        assertEquals(2.0, p.getRecords().get("punish minimal node to edge distance"));
    }

    @Test
    void groupPenaltyClustersGroupedEdgesAndChargesOtherSteps() {
        // Once the edge is grouped, routing gives it an EdgeCluster rule. The expected step costs
        // are 1.0 then 5.0, with two group candidates counted.
        groups.setGroup(e, new EdgeGroup("bus"));
        RouteSlot slot = new RouteSlot();
        slot.add(s2, new Placement(null));
        ctx.getRoutes().setSlot(e, slot);
        AnchorList list = new AnchorList();
        list.add(s1);
        list.add(s2);
        rg.setAnchorList(e, list);
        Map out = new PathRouter(config()).route(ctx, List.of(s1, s2));
        assertTrue(rules.getRule(e) instanceof EdgeCluster, "a grouped edge gets a cluster rule");
        assertEquals(List.of(1.0, 5.0), out.get("step costs"));
        assertEquals(2, out.get("group candidates"));
    }

    @Test
    void labelRegionsAndSortOrder() {
        NodeMap infos = new NodeMap(), blocked = new NodeMap();
        infos.put(x, new LabelInfo(new Rect(1, 2, 3, 4), true));
        blocked.put(x, List.of(new Rect(0, 0, 1, 1)));
        LabelRegionProvider labels = new LabelRegionProvider(blocked, null, infos);
        LabelledNode lx = new LabelledNode(x), ly = new LabelledNode(y);
        assertEquals(1, labels.getLabelBounds(lx).x());
        assertTrue(labels.isFixedLabel(lx));
        assertFalse(labels.isFixedLabel(ly));
        assertNull(labels.getLabelBounds(ly));
        // X has no grid entry, so its pitch reads as 0.
        assertEquals(0, labels.getGridPitch(lx), "no grid");
        // k1 and k2 differ by 0.0000001, which the sorter treats as equal, so b's higher order 2
        // puts it before a. c at 3 comes first, giving [c, b, a].
        SortKey k1 = new SortKey(5, 1, "a"), k2 = new SortKey(5.0000001, 2, "b"), k3 = new SortKey(3, 0, "c");
        assertEquals("[c@3.0, b@5.0000001, a@5.0]", new EdgeSorter().sort(List.of(k1, k2, k3)).toString(),
                "equal coordinates go by order, higher first");
    }
}
