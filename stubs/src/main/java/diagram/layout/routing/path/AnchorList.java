// Stand-in for the router's route of one edge as a list of steps.
package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.List;

public class AnchorList {
    private final List anchors = new ArrayList();

    public void add(Anchor a) {
        anchors.add(a);
    }

    public int size() {
        return anchors.size();
    }

    public Anchor getAnchor(int i) {
        return (Anchor) anchors.get(i);
    }

    public void setAnchor(int i, Anchor a) {
        anchors.set(i, a);
    }

    public int indexOf(Anchor a) {
        return anchors.indexOf(a);
    }
}
