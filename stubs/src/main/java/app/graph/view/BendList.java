// Stand-in for the graph library's bend list; a cell is the bend itself.
package app.graph.view;

import java.util.ArrayList;

public class BendList extends ArrayList {
    public Object findCell(Object o) {
        return contains(o) ? o : null;
    }

    /** A null cell puts the element at the end. */
    public void insertBefore(Object o, Object cell) {
        int i = cell == null ? size() : indexOf(cell);
        add(i, o);
    }

    /** A null cell puts the element at the front. */
    public void insertAfter(Object o, Object cell) {
        add(cell == null ? 0 : indexOf(cell) + 1, o);
    }

    public Object elementAt(int i) {
        return get(i);
    }

    public Object getLast() {
        return isEmpty() ? null : get(size() - 1);
    }
}
