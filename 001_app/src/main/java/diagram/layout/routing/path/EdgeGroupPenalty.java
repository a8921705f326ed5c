package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.graph.model.Edge;
import diagram.graph.EdgeCursor;
import diagram.graph.EdgeMap;
import diagram.graph.Graph;
import app.graph.model.Node2;
import diagram.graph.NodeCursorSource;
import diagram.layout.RouteGraph;
import diagram.util.MapFactory;

/**
 * Penalty keeping the anchors of grouped edges on a common path.
 */
class EdgeGroupPenalty extends PenaltyBase
{

    /** Whether the group penalty is used; set on init. */
    private boolean enabled;

    /** Maps anchor copies to the original anchors they stand for. */
    private final HashMap copyToOriginal = new HashMap();

    /** Maps anchor lists to the anchor copies recorded for them. */
    private final HashMap copiesByGroup = new HashMap();

    /** Edge map (original graph edge) -> copy edge group. */
    private EdgeMap edgeGroupMap;

    /** Group of the previously processed edge (caching). */
    private CopyGroup previousGroup;

    /** Group of the current edge. */
    private CopyGroup currentGroup;


    // ---------------------------------------------------------------------
    //  Lifecycle
    // ---------------------------------------------------------------------

    protected void init(ConfigContext config)
    {
        super.init(config);
        // The group map and cluster rules exist only when groups are enabled. Otherwise
        // edgeGroupMap stays null and every entry point returns early or finds no current group.
        enabled = config.getGroups().isEnabled();
        if (enabled)
        {
            edgeGroupMap = MapFactory.createEdgeMap();
            buildEdgeGroups();
        }
    }

    protected void reset()
    {
        // When groups are disabled, only the base state is reset.
        if (enabled)
        {
            clearCaches();
            edgeGroupMap = null;
            previousGroup = null;
            currentGroup = null;
        }
        super.reset();
    }


    // ---------------------------------------------------------------------
    //  Edge copy groups
    // ---------------------------------------------------------------------

    /**
     * Groups the edges by source and group key and installs a cluster rule
     * for every grouped edge.
     */
    private void buildEdgeGroups()
    {
        RouteGraph graph = getConfig().getRouteGraph();

        HashMap copyEdgeGroups = new HashMap();

        EdgeGroups groups = getConfig().getGroups();
        for (EdgeCursor cursor = graph.getEdges(); cursor.hasMore();)
        {
            Edge edge = cursor.current();
            EdgeGroup group = groups.getGroup(edge);
            // Edges with no group or an empty group get no copy group and no cluster rule.
            if (group != null && !group.isEmpty())
            {
                // A fresh group serves as the lookup key. The first instance stored for an equal
                // key is reused, so all edges sharing a source and group key collect in one edge
                // list.
                CopyGroup copyGroup = new CopyGroup(
                    edge.getSource(), group.getKey(), false);

                if (copyEdgeGroups.containsKey(copyGroup))
                {
                    copyGroup = (CopyGroup)copyEdgeGroups.get(copyGroup);
                }
                else
                {
                    copyEdgeGroups.put(copyGroup, copyGroup);
                }

                CopyGroup.getEdges(copyGroup).add(edge);
                edgeGroupMap.put(edge, copyGroup);
            }
            cursor.advance();
        }

        // Runs only after the first pass, so every edge's group mapping exists when its cluster
        // rule is installed.
        for (EdgeCursor cursor = graph.getEdges(); cursor.hasMore();)
        {
            Edge edge = cursor.current();
            EdgeRule base = getConfig().getRules().getRule(edge);
            if (edgeGroupMap.get(edge) != null)
            {
                groups.setCluster(edge, new EdgeCluster(this, base, edge));
            }
            cursor.advance();
        }
    }


    // ---------------------------------------------------------------------
    //  Path relocation
    // ---------------------------------------------------------------------

    protected void relocate(NodeContext context)
    {
        super.relocate(context);

        if (enabled == false)
        {
            return;
        }
        ConfigContext ctx = getConfig();
        RouteGraph graph = ctx.getRouteGraph();

        if (edgeGroupMap != null)
        {
            // Collect each group of the context's edges only once.
            Set groups = new HashSet();
            // The set removes duplicates, while the list keeps the order in which the cursor met
            // the groups.
            ArrayList copyGroups = new ArrayList(2);

            for (EdgeCursor cursor = context.getEdges(); cursor.hasMore();)
            {
                Edge edge = cursor.current();
                CopyGroup group = (CopyGroup)edgeGroupMap.get(edge);

                if (group != null && groups.add(group))
                {
                    copyGroups.add(group);
                }
                cursor.advance();
            }

            for (Iterator it = copyGroups.iterator(); it.hasNext();)
            {
                CopyGroup copyGroup = (CopyGroup)it.next();
                // Each group is processed only once. The done flag set below is never cleared in
                // this class.
                if (CopyGroup.isDone(copyGroup))
                {
                    continue;
                }

                // The group's extent is the largest distance of its edges.
                double extent = 0;
                for (int i = 0; i < CopyGroup.getEdges(copyGroup).size(); i++)
                {
                    Edge edge = (Edge)CopyGroup.getEdges(copyGroup).get(i);
                    // The cast expects the EdgeCluster installed in buildEdgeGroups. For example,
                    // distances 2, 5 and 3 give an extent of 5.
                    EdgeCluster cluster = (EdgeCluster)ctx.getRules()
                        .getRule(edge);
                    extent = Math.max(
                        extent,
                        EdgeCluster.unwrap(cluster).getDistance());
                }
                CopyGroup.setExtent(copyGroup, extent);

                // Collect the routed anchors of the non-fixed edges.
                for (int i = 0; i < CopyGroup.getEdges(copyGroup).size(); i++)
                {
                    Edge edge = (Edge)CopyGroup.getEdges(copyGroup).get(i);
                    // Fixed edges contribute no anchors to the group.
                    boolean fixedEdge = ctx.getRules().isFixedEdge(
                        edge, (Graph)graph);

                    if (fixedEdge == false)
                    {
                        RouteSlot slot = context.getRoutes().getSlot(edge);
                        if (slot != null && slot.routes != null)
                        {
                            // Skips anchors whose node is connected to the
                            // edge's target.
                            List anchors = slot.routes.getItems();
                            for (int i2 = 0; i2 < anchors.size(); i2++)
                            {
                                Anchor anchor = (Anchor)anchors.get(i2);

                                boolean ignore = isInGroup(
                                    anchor.getNode(), edge.getTarget());
                                if (ignore == false)
                                {
                                    copyGroup.addAnchor(anchor);
                                }
                            }
                        }
                    }
                }
                CopyGroup.setDone(copyGroup, true);
            }
        }
    }


    // ---------------------------------------------------------------------
    //  Per-event penalties
    // ---------------------------------------------------------------------

    protected void updateCurrentGroup(NodeContext context)
    {
        super.updateCurrentGroup(context);

        if (enabled == false)
        {
            return;
        }

        currentGroup = (CopyGroup)edgeGroupMap.get(
            context.getCurrentEdge());

        // Also clears the caches on the first call and whenever the current edge has no group,
        // because equals is never true against null here.
        if (previousGroup == null || !previousGroup.equals(currentGroup))
        {
            // Clear the caches when a new group starts.
            clearCaches();
        }
        previousGroup = currentGroup;
    }

    private void clearCaches()
    {
        copyToOriginal.clear();
        copiesByGroup.clear();
    }

    protected void onNodeExit(NodeContext context)
    {
        if (enabled == false)
        {
            return;
        }

        // Edges without a group leave the caches untouched.
        if (currentGroup != null)
        {
            replaceWithCopies(context);
        }
    }

    protected void processNode(NodeContext context)
    {
        if (enabled == false)
        {
            return;
        }

        // Order matters. Originals are restored first, then the copies' offsets are passed on, and
        // clustering therefore sees only original anchors in the lists.
        List groups = collectGroups(context);

        // Put the original anchors back in place of their copies.
        redirectToCopies(groups);

        // Pass the copies' offsets on to their originals.
        syncCopyValues(groups);

        // Cluster edges of the same group that start at matching anchors.
        clusterEdges(context, groups);
    }

    /**
     * Collects the distinct copy edge groups connected to the current node.
     * @param context the node context.
     * @return the distinct copy groups.
     */
    private List collectGroups(NodeContext context)
    {
        Set groupSet = new HashSet();
        ArrayList groups = new ArrayList(2);

        for (EdgeCursor cursor = context.getEdges(); cursor.hasMore();)
        {
            Edge edge = cursor.current();
            if (edgeGroupMap != null && edgeGroupMap.get(edge) != null
                && groupSet.add(edgeGroupMap.get(edge)))
            {
                groups.add(edgeGroupMap.get(edge));
            }
            cursor.advance();
        }
        return groups;
    }

    /**
     * Replaces recorded anchor copies in the anchor lists with their
     * originals.
     * @param groups the copy groups of the current node.
     */
    private void redirectToCopies(List groups)
    {
        for (Iterator itGroups = groups.iterator(); itGroups.hasNext();)
        {
            CopyGroup copyGroup = (CopyGroup)itGroups.next();

            for (int i = 0, limit = CopyGroup.getEdges(copyGroup).size(); i < limit; i++)
            {
                Edge edge = (Edge)CopyGroup.getEdges(copyGroup).get(i);
                final AnchorList list = getNodeContext().getRouteGraph()
                    .getAnchorList(edge);
                if (list == null)
                {
                    continue;
                }
                // Only lists for which collectCopies recorded copies are changed.
                if (copiesByGroup.containsKey(list))
                {
                    List copyAnchors = (List)copiesByGroup.get(list);
                    for (Iterator itAnchors = copyAnchors.iterator(); itAnchors
                        .hasNext();)
                    {
                        Anchor copy = (Anchor)itAnchors.next();
                        Anchor original = (Anchor)copyToOriginal.get(copy);

                        // Keep the logical indices.
                        int pos = list.indexOf(copy);
                        // Replacing in place keeps every index. The following anchor's previous
                        // link is repointed so the chain no longer refers to the copy.
                        list.setAnchor(pos, original);
                        if (list.size() > pos + 1)
                        {
                            // Update the previous reference.
                            list.getAnchor(pos + 1).setPrevious(original);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the offset of each recorded anchor copy to its original.
     * @param groups the copy groups of the current node.
     */
    private void syncCopyValues(List groups)
    {
        for (Iterator itGroups = groups.iterator(); itGroups.hasNext();)
        {
            List anchors = CopyGroup.getAnchors((CopyGroup)itGroups.next());
            if (anchors.isEmpty() == false)
            {
                for (Iterator itAnchors = anchors.iterator(); itAnchors
                    .hasNext();)
                {
                    Anchor anchor = (Anchor)itAnchors.next();
                    // Only anchors that are copies carry an offset back to an original.
                    if (copyToOriginal.containsKey(anchor))
                    {
                        final Anchor original = (Anchor)copyToOriginal
                            .get(anchor);
                        original.setOffset(anchor.getOffset());
                    }
                }
            }
        }
    }

    /**
     * Moves edges of the same group together: edges whose first anchors
     * match are partitioned into clusters.
     * @param context the node context.
     * @param groups the copy groups of the current node.
     */
    private void clusterEdges(NodeContext context, List groups)
    {
        
        // The grid used for partitioning, may be null.
        final Grid grid = getConfig().getRules().getGrid();
        
        for (Iterator itGroups = groups.iterator(); itGroups.hasNext();)
        {
            CopyGroup copyGroup = (CopyGroup)itGroups.next();

            ArrayList candidates = new ArrayList(
                CopyGroup.getEdges(copyGroup).size());

            for (int i = 0; i < CopyGroup.getEdges(copyGroup).size(); i++)
            {
                Edge edge = (Edge)CopyGroup.getEdges(copyGroup).get(i);

                AnchorList list = context.getRouteGraph().getAnchorList(edge);
                // Falls back to the routes' anchor list. Edges with neither list are left out of
                // clustering.
                if (list == null)
                {
                    list = context.getRoutes().getAnchorList(edge);
                }

                if (list != null)
                {
                    candidates.add(new EdgeAnchorEntry(this, edge, list));
                }
            }

            while (candidates.isEmpty() == false)
            {
                // First anchor of the first candidate; later candidates
                // join if their first anchor matches it.
                Anchor lastHit = null;

                ArrayList slots =
                    new ArrayList(candidates.size());
                ArrayList entries =
                    new ArrayList(candidates.size());
                for (int i = 0; i < candidates.size(); i++)
                {
                    EdgeAnchorEntry entry = (EdgeAnchorEntry)candidates.get(i);
                    Anchor anchor = entry.anchors.getAnchor(0);
                    if (lastHit == null)
                    {
                        lastHit = anchor;
                        slots.add(context.getRoutes().getSlot(entry.edge));
                        entries.add(entry);
                        continue;
                    }
                    // Because && binds tighter than ||, equal anchors always match. Otherwise an
                    // anchor matches on the same node with the same placement, where either that
                    // placement is null or the offsets match.
                    boolean inGroup = lastHit.equals(anchor)
                        || lastHit.getNode().equals(anchor.getNode())
                        && 
                        (lastHit.getPlacement() == anchor.getPlacement()
                        && (lastHit.getPlacement() == null 
                            || lastHit.getOffset().matches(anchor.getOffset()))
                        );
                    if (inGroup)
                    {
                        slots.add(context.getRoutes().getSlot(entry.edge));
                        entries.add(entry);
                    }
                }

                // A cluster with a single entry is not split.
                if (slots.size() > 1)
                {
                    // Split the cells until no cell yields further parts.
                    NodeCursorSource tasks = new NodeCursorSource();
                    tasks.add(new ClusterCell(slots, 0, grid));

                    // Cells are split breadth-first. Children are appended at the end, and the
                    // loop ends once no split yields further cells.
                    while (tasks.isEmpty() == false)
                    {
                        ClusterCell task = (ClusterCell)tasks.remove(0);
                        NodeCursorSource children = task.split();
                        int childCount = children.size();

                        if (childCount > 0)
                        {
                            tasks.addAll(children);
                        }
                    }
                }
                // The first candidate always joins entries, so each pass removes at least one
                // candidate and the loop ends.
                int size = candidates.size();

                if (size == entries.size())
                {
                    candidates.clear();
                }
                else
                {
                    candidates.removeAll(entries);
                }
            }
        }
    }

    protected double penaltyFor(Anchor anchor)
    {
        double result = 0;

        // The group weight applies only to multi-edges whose group already holds anchors, and only
        // to anchors not in the group's blocked set.
        if (currentGroup != null
            && getNodeContext().getEdgeContext().isMultiEdge()
            && !CopyGroup.getAnchors(currentGroup).isEmpty()
            && !CopyGroup.getBlocked(currentGroup).contains(anchor))
        {
            result = getNodeContext().getPenaltyConfig().getWeights().getGroupWeight();
        }

        return result;
    }

    protected void addGroupCandidates(List candidates)
    {
        // Group anchors are offered only when the edge context starts at the current edge's
        // source.
        if (enabled && currentGroup != null
            && getNodeContext().getEdgeContext().getSourceEnd().getNode() == getNodeContext()
                .getCurrentEdge().getSource())
        {
            List anchors = CopyGroup.getAnchors(currentGroup);
            for (Iterator it = anchors.iterator(); it.hasNext();)
            {
                Anchor copyAnchor = (Anchor)it.next();
                // Skip anchors at excluded nodes that are not blocked.
                if (getNodeContext().isExcluded(copyAnchor.getNode())
                    && !getNodeContext().isBlocked(copyAnchor.getNode()))
                {
                    continue;
                }
                // Candidates are added as inactive.
                copyAnchor.setActive(false);
                candidates.add(copyAnchor);
            }
        }
    }

    /**
     * Adds the anchors of the current edge to the current group; anchors
     * whose routed offset differs are replaced by copies carrying that
     * offset.
     * @param context the node context to replace the copies.
     */
    private void replaceWithCopies(NodeContext context)
    {
        final AnchorList list = context.getRouteGraph().getAnchorList(
            context.getCurrentEdge());
        if (list == null)
        {
            return;
        }

        ArrayList anchors = new ArrayList(list.size());
        HashMap copies = new HashMap();
        collectCopies(context, anchors, copies);

        for (int i = 0; i < anchors.size(); i++)
        {
            Anchor copyAnchor = (Anchor)anchors.get(i);
            Anchor anchor = (Anchor)copies.get(copyAnchor);
            Placement placement = findExistingRoute(
                context.getCurrentEdge(), list, anchor);
            Offset offset = placement == null ? null : placement.getOffset();
            // A null routed offset counts as a match, so the anchor is kept unchanged.
            if (offset == null || offset.matches(anchor.getOffset()))
            {
                currentGroup.addAnchor(anchor);
            }
            else
            {
                // Offset differs: use a copy with the routed offset.
                Anchor anchorCopy = new Anchor(copyAnchor);
                anchorCopy.setOffset(offset);

                copyToOriginal.put(anchorCopy, copyAnchor);
                currentGroup.removeAnchor(anchor);
                currentGroup.addAnchor(anchorCopy);
            }
        }
    }

    private Placement findExistingRoute(Edge edge, AnchorList list, Anchor anchor)
    {
        RouteSlot slot = getNodeContext().getRoutes().getSlot(edge);
        // The direct placement wins. A copy's placement is used only when the anchor has none.
        Placement placement = slot.placementFor(anchor);
        if (placement != null)
        {
            return placement;
        }
        else
        {
            // Fall back to the placement of a copy standing for the anchor.
            List list2 = (List)copiesByGroup.get(list);
            if (list2 == null) return null;
            for (Iterator it = list2.iterator(); it.hasNext();)
            {
                Anchor copyAnchor = (Anchor)it.next();
                Anchor anchor2 = (Anchor)copyToOriginal.get(copyAnchor);
                if (anchor2.equals(anchor))
                {
                    return slot.placementFor(copyAnchor);
                }
            }
        }
        return null;
    }

    /**
     * Collects the anchors of the current edge whose nodes are neither
     * blocked nor excluded, resolving copies to their originals.
     * @param context the context used to find the anchors.
     * @param anchors the collected (original) anchors.
     * @param copies maps each collected anchor to the anchor in the list.
     */
    private void collectCopies(
        NodeContext context,
        List anchors,
        HashMap copies)
    {
        final AnchorList list = context.getRouteGraph().getAnchorList(
            context.getCurrentEdge());
        if (list == null)
        {
            return;
        }

        for (int i = 0, limit = list.size(); i < limit; i++)
        {
            Anchor anchor = list
                .getAnchor(i);
            // The weight is reset for every anchor, including those on blocked or excluded nodes
            // that are skipped next.
            anchor.setWeight(0);
            if (context.isBlocked(anchor.getNode())
             || context.isExcluded(anchor.getNode())) continue;
            // A copy found in the list resolves to its original, and the copy itself is recorded
            // for this list.
            Anchor anchorCopy = copyToOriginal.containsKey(anchor) ? (Anchor) copyToOriginal
                .get(anchor)
                : anchor;

            // Record the copies found in this list.
            if (anchor != anchorCopy)
            {
                List list2 = (List)copiesByGroup.get(list);
                if (list2 == null)
                {
                    list2 = new ArrayList(3);
                    copiesByGroup.put(list, list2);
                }
                list2.add(anchor);
            }

            // Maps each collected original to the anchor actually stored in the list.
            copies.put(anchorCopy, anchor);
            anchors.add(anchorCopy);
        }
    }

    /**
     * Whether the given node's neighbour or edge entries contain
     * {@code node2}.
     * @param node1 the first node.
     * @param node2 the second node.
     * @return true if either list of {@code node1} contains {@code node2}.
     */
    private boolean isInGroup(NodeBox node1, Node2 node2)
    {
        List list = null;

        list = getEdgeSides(node1);
        if (list != null && list.contains(node2))
        {
            return true;
        }

        list = getEdgesAtNode(node1);
        if (list != null && list.contains(node2))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the edge end-points at the given node.
     * @param node the node.
     * @return the neighbor end-points.
     */
    private List getEdgesAtNode(NodeBox node)
    {
        return (List)node.getAttribute(NodeKeys.EDGE_NODES);
    }

    /**
     * Returns the edge sides at the given node.
     * @param node the node.
     * @return the neighbor sides.
     */
    private List getEdgeSides(NodeBox node)
    {
        return (List) node.getAttribute(NodeKeys.NEIGHBOUR_NODES);
    }

    // Gives the helper classes access to the edge group map.
    static EdgeMap getGroupMap(EdgeGroupPenalty penalty)
    {
        return penalty.edgeGroupMap;
    }

}
