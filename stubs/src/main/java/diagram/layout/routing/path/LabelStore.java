// Stand-in for the router's labels of an edge (the flag picks the alternative set; this store keeps one set).
package diagram.layout.routing.path;

import diagram.geom.Rect;
import diagram.layout.LabelEntry;
import java.util.ArrayList;
import java.util.List;

public class LabelStore {
    final List labels = new ArrayList();
    final List offsets = new ArrayList();

    public void add(LabelEntry e, Offset at) {
        labels.add(e);
        offsets.add(at);
    }

    public List getLabels(boolean alternative) {
        return labels;
    }

    /** The labels that take room (kind 255 takes none). */
    public List getLabelList(boolean alternative) {
        List l = new ArrayList();
        for (Object o : labels) if (((LabelEntry) o).getKind() != 255) l.add(o);
        return l;
    }

    public boolean hasLabelAt(Offset offset, boolean alternative) {
        for (Object o : offsets) if (o != null && ((Offset) o).matches(offset)) return true;
        return false;
    }

    public Rect boundsOf(LabelEntry e, boolean alternative) {
        return e.getBounds();
    }
}
