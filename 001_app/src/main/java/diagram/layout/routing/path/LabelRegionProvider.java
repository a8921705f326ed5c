package diagram.layout.routing.path;

import java.util.List;

import diagram.geom.Rect;
import diagram.graph.LabelledNode;
import app.graph.model.Node2;
import diagram.graph.NodeMap;
import diagram.layout.labeling.LabelProviderBase;

/**
 * Label region provider that uses the {@link LabelInfo} objects cached in a
 * node map, a map of blocked regions and, if used, a {@link Grid}.
 */
class LabelRegionProvider extends LabelProviderBase
{

    /** Blocked regions per node. */
    private final NodeMap blockedRegions;

    /** The grid, may be {@code null}. */
    private final Grid grid;

    /** Cached label information per node. */
    private final NodeMap labelInfos;

    /**
     * Constructor.
     * @param blockedRegions the blocked regions per node.
     * @param grid the grid - may be {@code null}.
     * @param labelInfos the label information cached for retrieval.
     */
    LabelRegionProvider(
        NodeMap blockedRegions, 
        Grid grid,
        NodeMap labelInfos)
    {
        // The grid may be null. The two maps are used without null checks.
        this.blockedRegions = blockedRegions;
        this.grid = grid;
        this.labelInfos = labelInfos;
    }

    protected Rect getLabelBounds(LabelledNode node)
    {
        LabelInfo labelInfo = getLabelInfo(node.getNode());
        // A node with no cached information yields null bounds.
        return labelInfo == null ? null : labelInfo.bounds;
    }

    protected List getBlockedRegions(LabelledNode node)
    {
        // Yields null for a node with no entry in the map.
        return (List)blockedRegions.get(node.getNode());
    }

    protected double getGridPitch(LabelledNode node)
    {
        // Without a grid, the pitch is 0.
        return grid == null ? 0.0d :  grid.getPitch();
    }
    
    protected boolean isFixedLabel(LabelledNode node)
    {
        LabelInfo labelInfo = getLabelInfo(node.getNode());
        // A node with no cached information is never treated as fixed.
        return (labelInfo != null && labelInfo.getSpec().isFixed());
    }

    /**
     * Retrieves the cached label information for the given node.
     * @param node the queried node
     * @return the label information
     */
    private LabelInfo getLabelInfo(Node2 node)
    {
        return (LabelInfo)labelInfos.get(node);
    }

}
