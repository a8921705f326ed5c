// Stand-in for the router's path search as far as it drives the penalties: it calls their hooks in the router's
// order for one edge and sums the cost of each route step.
package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PathRouter {
    private final PenaltyBase[] penalties = {new MinimalEdgeDistancePenalty(), new EdgeGroupPenalty()};

    public PathRouter(ConfigContext config) {
        for (PenaltyBase p : penalties) {
            p.reset();
            p.init(config);
        }
    }

    /** Routes the context's edge along the given steps; returns each step's cost and the penalties' records. */
    public Map route(NodeContext context, List steps) {
        Map out = new LinkedHashMap();
        for (PenaltyBase p : penalties) {
            p.prepare(context);
            p.relocate(context);
            p.updateCurrentGroup(context);
            p.processNode(context);
        }
        List costs = new ArrayList();
        List candidates = new ArrayList();
        for (Object o : steps) {
            Anchor a = (Anchor) o;
            double cost = 0;
            double[] totals = new double[1];
            for (PenaltyBase p : penalties) {
                cost += p.penaltyFor(a);
                p.applyPenalties(a, a.getNode(), new Offset[] {a.getOffset()}, new Placement[] {a.getPlacement()}, new double[1], totals);
                p.addGroupCandidates(candidates);
            }
            costs.add(cost + totals[0]);
        }
        for (PenaltyBase p : penalties) {
            p.onNodeExit(context);
            out.put(p.getClass().getSimpleName(), new LinkedHashMap(p.getRecords()));
        }
        out.put("step costs", costs);
        out.put("group candidates", candidates.size());
        return out;
    }
}
