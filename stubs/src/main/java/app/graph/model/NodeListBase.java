// Stand-in for the graph library's list cursor (forward and backward over a list).
package app.graph.model;

import java.util.List;

public class NodeListBase {
    private final List list;
    private int index;

    public NodeListBase(List list) {
        this.list = list;
    }

    public Object getValue() {
        return hasCurrent() ? list.get(index) : null;
    }

    public boolean hasCurrent() {
        return index >= 0 && index < list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** Before the first element. */
    public void reset() {
        index = -1;
    }

    /** After the last element. */
    public void resetBack() {
        index = list.size();
    }

    public void forward() {
        index++;
    }

    public void back() {
        index--;
    }

    public void next() {
        forward();
    }
}
