// Stand-in for the router's label-region source: what the label placement asks of a labelled node.
package diagram.layout.labeling;

import diagram.geom.Rect;
import diagram.graph.LabelledNode;
import java.util.List;

public abstract class LabelProviderBase {
    protected abstract Rect getLabelBounds(LabelledNode node);

    protected abstract List getBlockedRegions(LabelledNode node);

    protected abstract double getGridPitch(LabelledNode node);

    protected abstract boolean isFixedLabel(LabelledNode node);
}
