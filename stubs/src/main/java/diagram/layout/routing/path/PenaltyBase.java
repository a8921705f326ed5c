// Stand-in for the router's penalty base: lifecycle hooks, per-candidate penalties and a record of what was charged.
package diagram.layout.routing.path;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class PenaltyBase {
    private ConfigContext config;
    private NodeContext nodeContext;
    final Map records = new LinkedHashMap();

    protected void reset() {
        nodeContext = null;
        records.clear();
    }

    protected void init(ConfigContext config) {
        this.config = config;
    }

    protected void prepare(NodeContext context) {
        this.nodeContext = context;
    }

    protected void relocate(NodeContext context) {
        this.nodeContext = context;
    }

    protected void updateCurrentGroup(NodeContext context) {
        this.nodeContext = context;
    }

    protected void processNode(NodeContext context) {
    }

    protected void onNodeExit(NodeContext context) {
    }

    protected double penaltyFor(Anchor anchor) {
        return 0;
    }

    protected void addGroupCandidates(List candidates) {
    }

    /** Adds each label candidate's penalty to its total. */
    void applyPenalties(Anchor anchor, NodeBox anchorNode, Offset[] labelOffsets, Placement[] placements, double[] positionCodes, double[] totals) {
        for (int i = 0; i < totals.length; i++) {
            totals[i] += computeEdgePenalty(anchor, anchorNode, labelOffsets[i], placements[i], positionCodes[i]);
        }
    }

    protected double computeEdgePenalty(Anchor anchor, NodeBox anchorNode, Offset labelOffset, Placement labelPlacement, double positionCode) {
        return 0;
    }

    protected NodeContext getNodeContext() {
        return nodeContext;
    }

    protected ConfigContext getConfig() {
        return config;
    }

    protected void recordPenalty(String name, double value, boolean label) {
        records.put(name, value);
    }

    protected void recordPenaltyValue(String name, double value, boolean label) {
        recordPenalty(name, value, label);
    }

    public Map getRecords() {
        return records;
    }
}
