// Stand-in for the router's list of pending items.
package diagram.graph;

import java.util.ArrayList;

public class NodeCursorSource extends ArrayList {
}
