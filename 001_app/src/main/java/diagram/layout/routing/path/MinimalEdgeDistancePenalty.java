package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import diagram.geom.Rect;
import app.graph.model.Edge;
import app.graph.model.Node2;
import diagram.layout.LabelEntry;
import diagram.layout.Margins;
import diagram.layout.RouteGraph;
import diagram.layout.chain.NodeChain;

/**
 * Penalty for candidate anchors that would bring an edge closer to another
 * node than the minimal distance.
 */
class MinimalEdgeDistancePenalty extends PenaltyBase
{

    /** Penalty weight, refreshed per preparation. */
    private double weight;

    /**
     * Source and target nodes of the edge context. Set only in prepare when the weight is
     * positive, and compared by identity against node entries.
     */
    private Object firstNode;
    private Object secondNode;
    private Rect bounds;

    /**
     * Taken from the configuration in init. It decides which entries count as skipped and supplies
     * the chain walked by hasOverlappingNeighbour, so it must be set before any penalty is
     * queried.
     */
    private NodeChain edgeCursor;
    private boolean penaltyEnabled;
    private LabelStore labelEdges;
    /**
     * When true, applyPenalties hands the arrays to the base class instead of running its single
     * unlabelled check.
     */
    private boolean hasLabels;


    // ---------------------------------------------------------------------
    //  Lifecycle
    // ---------------------------------------------------------------------

    protected void reset()
    {
        // Drops every per-edge reference so nothing from the previous routing survives into the
        // next one.
        super.reset();
        firstNode = null;
        secondNode = null;
        bounds = null;
        edgeCursor = null;
        labelEdges = null;
        hasLabels = false;
    }

    protected void init(ConfigContext config)
    {
        super.init(config);
        edgeCursor = config.getEdgeCursor();
    }

    protected void prepare(NodeContext context)
    {
        super.prepare(context);
        weight = context.getPenaltyConfig().getWeights().getWeight();
        // A weight of 0 or less disables the penalty. The edge-context fields below are then not
        // refreshed.
        penaltyEnabled = weight > 0;
        if (!penaltyEnabled)
        {
            return;
        }
        EdgeContext edgeContext = getNodeContext().getEdgeContext();
        firstNode = edgeContext.getSourceEnd().getNode();
        secondNode = edgeContext.getTargetEnd().getNode();
        bounds = context.getLayout().getBounds();
        labelEdges = edgeContext.getLabels();
        // Computed once per preparation, because applyPenalties reads it on every call.
        hasLabels = hasVisibleLabel(labelEdges);
    }

    private static boolean hasVisibleLabel(LabelStore labels)
    {
        for (Iterator it = labels.getLabels(false).iterator(); it.hasNext();)
        {
            LabelEntry labelEntry = (LabelEntry)it.next();
            // Null entries and entries of kind 255 are not counted as visible labels.
            if (labelEntry != null && labelEntry.getKind() != 255)
            {
                return true;
            }
        }
        return false;
    }


    // ---------------------------------------------------------------------
    //  Per-event penalties
    // ---------------------------------------------------------------------

    protected double penaltyFor(Anchor anchor)
    {
        double result = 0;
        // The first anchor of a path never gets a penalty, since the distance check needs the
        // anchor it comes from. Both checks add the weight independently, so with weight 3 the
        // result is 0, 3 or 6.
        if (penaltyEnabled && anchor.getPrevious() != null)
        {
            if (isNearUnusedEdge(anchor.getNode()))
            {
                result += weight;
            }
            // The previous anchor stands for the path so far, and the candidate's node is the one
            // tested.
            if (isMinimalDistanceViolated(anchor.getPrevious(), anchor.getNode(), anchor.getOffset()))
            {
                result += weight;
            }
        }
        return result;
    }

    /**
     * Whether the candidate's node carries an unrelated entry that overlaps
     * neither the labels nor the expanded layout bounds.
     *
     * @param node the candidate anchor node
     * @return whether the minimal-distance penalty applies
     */
    private boolean isNearUnusedEdge(NodeBox node)
    {
        // First non-skipped entry at the node that is neither of the two
        // routed nodes.
        List neighbours = getEdgesAtNode(node, false);
        // Only the first qualifying entry is examined. Later entries are ignored even if they
        // would qualify.
        Node2 spare = null;
        for (Iterator it = neighbours.iterator(); it.hasNext();)
        {
            Node2 candidate = (Node2)it.next();
            if (!edgeCursor.isSkipped(candidate)
                && candidate != firstNode
                && candidate != secondNode)
            {
                spare = candidate;
                break;
            }
        }

        // An overlapping end-point neighbour clears the penalty before the bounds and label tests
        // run.
        if (spare != null && hasOverlappingNeighbour(spare, node))
        {
            return false;
        }

        // A penalty applies only when the spare entry lies clear of both the labels and the
        // expanded layout bounds.
        if (spare != null && !overlapsLabel(spare) && !overlapsBounds(spare))
        {
            return true;
        }

        return false;
    }

    protected double computeEdgePenalty(
        Anchor anchor,
        NodeBox anchorNode,
        Offset labelOffset,
        Placement labelPlacement,
        double positionCode
    )
    {
        double result = 0;
        // The label offset matters only when the found entry lies inside the expanded bounds.
        if (penaltyEnabled
            && isMinimalDistanceViolated(anchor, anchorNode, labelOffset))
        {
            result = weight;
        }
        recordPenaltyValue("punish minimal node to edge distance", result, false);
        return result;
    }

    void applyPenalties(
        Anchor anchor,
        NodeBox anchorNode,
        Offset[] labelOffsets,
        Placement[] placements,
        double[] positionCodes,
        double[] totals
    )
    {
        // With a visible label, the base class handles all positions. Otherwise one check without
        // an offset serves every position.
        if (hasLabels)
        {
            super.applyPenalties(anchor, anchorNode, labelOffsets, placements, positionCodes, totals);
            return;
        }
        // With a null offset, an entry inside the bounds never counts as a violation. Only entries
        // clear of both bounds and labels, or the path check further down, can trigger the penalty
        // here.
        double result = 0;
        if (penaltyEnabled
            && isMinimalDistanceViolated(anchor, anchorNode, null))
        {
            result = weight;
        }
        if (result > 0)
        {
            // The same value is added to every entry of the totals.
            for (int i = 0; i < totals.length; i++) totals[i] += result;
        }
        // Recorded even when the value is 0.
        recordPenalty("punish minimal node to edge distance", result, false);
    }


    // ---------------------------------------------------------------------
    //  Distance checks
    // ---------------------------------------------------------------------

    /**
     * Whether routing the path through {@code anchorNode} would violate
     * the minimal distance to a nearby unused edge.
     *
     * @param anchor the current anchor of the routed path
     * @param anchorNode the anchor node being tested
     * @param offset the label offset along the edge, or null
     * @return whether the minimal-distance rule is violated
     */
    private boolean isMinimalDistanceViolated(Anchor anchor, NodeBox anchorNode, Offset offset)
    {
        NodeFilter nodeFilter = getNodeContext().getNodeFilter();
        // Anchored-and-movable nodes and ignored nodes never violate the distance rule.
        if (nodeFilter.isAnchored(anchorNode) && nodeFilter.isMovable(anchorNode))
        {
            return false;
        }
        if (nodeFilter.isIgnored(anchorNode))
        {
            return false;
        }

        // The lists built below are used only for membership tests. Skipped entries are removed
        // from the two edge lists but not from the neighbour list.
        NodeBox sourceNode = anchor.getNode();
        List connectedEdges = getNeighbourEdges(sourceNode);
        List sourceEdges = getEdgesAtNode(sourceNode, false);
        List anchorEdges = getEdgesAtNode(anchorNode, false);

        // First check: an entry at the anchor node that the source node does not share.
        Node2 edge = findFirstFreeEdge(sourceEdges, anchorEdges, connectedEdges);
        if (edge != null)
        {
            // A fixed or hidden entry ends the whole test with no violation, so the second check
            // is not reached.
            if (nodeFilter.isFixedNode(edge) || nodeFilter.isHiddenNode(edge))
            {
                return false;
            }

            if (hasOverlappingNeighbour(edge, anchorNode))
            {
                return false;
            }

            // Outside both the bounds and the labels means a violation. Inside the bounds with an
            // offset not covered by a label also means a violation. An entry that only overlaps a
            // label falls through to the second check.
            if (overlapsBounds(edge) || overlapsLabel(edge))
            {
                // Inside the bounds: only a violation if the given label
                // offset is not covered by a label.
                if (overlapsBounds(edge)
                    && offset != null
                    && !labelEdges.hasLabelAt(offset, false))
                {
                    return true;
                }
            }
            else
            {
                // Outside the expanded bounds and not overlapping a label.
                return true;
            }
        }

        // Second check: an entry at the source node that appears in neither the anchor node's edge
        // list nor its neighbour list.
        edge = findFreeEdgeOutside(
            sourceEdges, anchorEdges, getNeighbourEdges(anchorNode));
        if (edge != null)
        {
            // The flag is true when the entry overlaps the expanded bounds or a label. Only then
            // does the path history decide the result.
            boolean outside = overlapsBounds(edge) || overlapsLabel(edge);

            if (!outside)
            {
                return false;
            }

            return sharesEndpointsWithPath(anchor);
        }
        return false;
    }

    /**
     * Whether one of the entries following {@code edge} in the chain is an
     * end of the current edge and overlaps {@code edge} without being
     * contained in the anchor node.
     *
     * @param edge the edge being tested
     * @param anchorNode the anchor node to check
     * @return whether a neighbouring edge overlaps
     */
    private boolean hasOverlappingNeighbour(Node2 edge, NodeBox anchorNode)
    {
        // The walk starts after the given entry, so the entry itself is never compared with
        // itself.
        Node2 neighbour = edgeCursor.next(edge);
        if (neighbour == null)
        {
            return false;
        }

        RouteGraph graph = getConfig().getRouteGraph();
        // Slightly shrunk anchor node bounds.
        Rect anchorBounds = new Rect(
            anchorNode.getX() + 1e-6,
            anchorNode.getY() + 1e-6,
            anchorNode.getWidth() - 2e-6,
            anchorNode.getHeight() - 2e-6);

        while (neighbour != null)
        {
            // Only end-point entries of the current edge count, and only in undirected contexts.
            if (isEndEdge(neighbour))
            {
                Rect edgeBounds = graph.getNodeBounds(neighbour);
                if (!Rect.contains(anchorBounds, edgeBounds)
                    && edgeBounds.overlaps(graph.getNodeBounds(edge)))
                {
                    return true;
                }
            }
            neighbour = edgeCursor.next(neighbour);
        }
        return false;
    }

    /**
     * Whether the given node is the source or the target of the current
     * edge while the edge context is not directed.
     *
     * @param edge another edge at the current node
     * @return whether it is an end-point edge
     */
    private boolean isEndEdge(Node2 edge)
    {
        Edge current = getNodeContext().getCurrentEdge();
        // In a directed context this is always false, so hasOverlappingNeighbour can never report
        // an overlap.
        return !getNodeContext().getEdgeContext().isDirected()
            && (current.getSource() == edge || current.getTarget() == edge);
    }

    /**
     * Walks back from the given anchor and reports whether both the run of
     * nodes that are blocked or touch the first node and the run of nodes
     * that are excluded or touch the second node have ended.
     *
     * @param anchor the current anchor
     * @return whether both runs have ended
     */
    private boolean sharesEndpointsWithPath(Anchor anchor)
    {
        NodeContext context = getNodeContext();
        boolean contractDiffers = true;
        boolean expansionDiffers = true;

        // Each flag stays true only while every anchor seen so far matches its condition. The walk
        // stops once both flags are false or the chain ends. A null anchor leaves both flags true
        // and yields false.
        for (Anchor current = anchor;
             (contractDiffers || expansionDiffers) && current != null;
             current = current.getPrevious())
        {
            NodeBox node = current.getNode();
            // Skipped entries are included here, unlike in the distance checks.
            contractDiffers &= context.isBlocked(node) || getEdgesAtNode(node, true).contains(firstNode);

            expansionDiffers &= context.isExcluded(node) || getEdgesAtNode(node, true).contains(secondNode);
        }
        return !contractDiffers && !expansionDiffers;
    }

    /**
     * Whether the given edge overlaps the layout bounds.
     *
     * @param edge the edge to test
     * @return whether the edge overlaps the bounds
     */
    private boolean overlapsBounds(Node2 edge)
    {
        return overlapsExpandedBox(bounds, edge);
    }

    /**
     * Whether the given edge is close to an existing label.
     *
     * @param edge the edge to test
     * @return whether an existing label is nearby
     */
    private boolean overlapsLabel(Node2 edge)
    {
        // Without labels the answer is false, and no bounds are looked up.
        List effectiveLabels = labelEdges.getLabelList(false);
        if (!effectiveLabels.isEmpty())
        {
            Rect edgeBounds = getConfig().getRouteGraph()
                .getNodeBounds(edge);

            for (Iterator labels = effectiveLabels.iterator(); labels.hasNext();)
            {
                LabelEntry labelEntry = (LabelEntry)labels.next();
                if (edgeBounds.intersects(labelEdges.boundsOf(labelEntry, false)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the edge's bounds, expanded by the spacing and its margins,
     * overlap the given rectangle.
     *
     * @param anchorNodeRect the rectangle to test
     * @param exitEdge the edge whose bounds are expanded
     * @return whether the expanded bounds overlap the rectangle
     */
    private boolean overlapsExpandedBox(Rect anchorNodeRect, Node2 exitEdge)
    {
        // Example: bounds (10, 20, 30, 40), spacing 5 and margins left 2, top 1, right 3, bottom 4
        // give (3, 14, 45, 55).
        double spacing = getConfig().getRules().getSpacing();
        Rect outsideBounds = getConfig().getRouteGraph()
            .getNodeBounds(exitEdge);

        Margins margins = Margins.forNode(getConfig().getRouteGraph(), exitEdge);
        Rect expandedOutsideBounds = new Rect(
            outsideBounds.x() - spacing - margins.left,
            outsideBounds.y() - spacing - margins.top,
            outsideBounds.width() + 2 * spacing + margins.left + margins.right,
            outsideBounds.height() + 2 * spacing + margins.top + margins.bottom);

        return expandedOutsideBounds.overlaps(anchorNodeRect);
    }


    // ---------------------------------------------------------------------
    //  Helpers
    // ---------------------------------------------------------------------

    /**
     * First non-skipped entry of {@code currentEdges} that is not in
     * {@code startEdges} and either is not in {@code exitEdges}, or is in it
     * while {@code exitEdges} holds the first node and
     * {@code currentEdges} has more than one entry.
     *
     * @param startEdges edges at the current node
     * @param currentEdges edges at the anchor node
     * @param exitEdges neighbour entries of the current node
     * @return the edge, or null if none exists
     */
    private Node2 findFirstFreeEdge(
        List startEdges,
        List currentEdges,
        List exitEdges
    )
    {
        for (Iterator edges = currentEdges.iterator(); edges.hasNext();)
        {
            Node2 edge = (Node2)edges.next();
            // Skipped entries and entries shared with the current node are never returned.
            if (edgeCursor.isSkipped(edge) || startEdges.contains(edge))
            {
                continue;
            }
            if (!exitEdges.contains(edge))
            {
                return edge;
            }
            // An entry that is also a neighbour entry is returned only when the first node is
            // among those neighbour entries and the anchor node has more than one non-skipped
            // entry.
            if (exitEdges.contains(firstNode) && currentEdges.size() > 1)
            {
                return edge;
            }
        }
        return null;
    }

    /**
     * First non-skipped entry of {@code edges} that is in neither of the
     * other two lists.
     *
     * @param edges edges at the current node
     * @param currentEdges edges at the anchor node
     * @param neighbourEdges neighbour entries of the anchor node
     * @return the edge, or null if none exists
     */
    private Node2 findFreeEdgeOutside(
        List edges,
        List currentEdges,
        List neighbourEdges
    )
    {
        // The order of the source node's list decides which entry is found.
        for (Iterator it = edges.iterator(); it.hasNext();)
        {
            Node2 edge = (Node2)it.next();
            if (!edgeCursor.isSkipped(edge)
                && !currentEdges.contains(edge)
                && !neighbourEdges.contains(edge))
            {
                return edge;
            }
        }
        return null;
    }

    /**
     * Edges incident at the given node; skipped edges are dropped
     * unless {@code includeSkipped}.
     *
     * @param node the node bounds
     * @param includeSkipped whether skipped edges are included
     * @return the node's edge list
     */
    private List getEdgesAtNode(NodeBox node, boolean includeSkipped)
    {
        // With includeSkipped, the node's own list is returned. This class only reads that list,
        // never modifies it.
        List edges = (List)node.getAttribute(NodeKeys.EDGE_NODES);
        if (!includeSkipped)
        {
            // A fresh list is built per call, so filtering never changes the node attribute.
            List result = new ArrayList();
            for (Iterator it = edges.iterator(); it.hasNext();)
            {
                Node2 edge = (Node2)it.next();
                if (!edgeCursor.isSkipped(edge))
                {
                    result.add(edge);
                }
            }
            return result;
        }
        return edges;
    }

    /**
     * Neighbour entries of a node.
     *
     * @param node the node bounds
     * @return the neighbour-node list
     */
    private List getNeighbourEdges(NodeBox node)
    {
        return (List)node.getAttribute(NodeKeys.NEIGHBOUR_NODES);
    }

}
