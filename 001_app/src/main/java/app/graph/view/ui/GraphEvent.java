/*
 * Event raised by a GroupingModel. The source is the model, a byte code from the constants below
 * says what happened, and a target and a data object carry the affected items. Listeners read the
 * target either as a Port through getNodeTarget or as a plain Object.
 */
package app.graph.view.ui;

import java.util.EventObject;

import app.graph.model.Port;

public class GraphEvent extends EventObject {
    private byte type;
    private Object data;
    private Object target;
    public static final byte graph = 0;
    public static final byte NODE_ADDED = 1;
    public static final byte NODE_REMOVED = 2;
    public static final byte NODE_MOVED = 3;
    public static final byte EDGE_ADDED = 4;
    public static final byte EDGE_REMOVED = 5;
    public static final byte GROUP_CHANGED = 6;
    public static final byte STATE_CHANGED = 7;
    public static final byte VALUE_CHANGED = 8;
    /**
     * Code 9 is not defined; the values jump from 8 to 10.
     */
    public static final byte GROUP_EXPANDED = 10;
    public static final byte GROUP_COLLAPSED = 11;

    /**
     * Java picks this overload at compile time for a Port target; it stores the same fields as the
     * Object form.
     */
    public GraphEvent(GroupingModel owner, byte type, Port target, Object data) {
        super(owner);
        this.type = type;
        this.target = target;
        this.data = data;
    }

    public GraphEvent(GroupingModel owner, byte type, Object target, Object data) {
        super(owner);
        this.type = type;
        this.target = target;
        this.data = data;
    }

    public GroupingModel getGraph() {
        return (GroupingModel) getSource();
    }

    public byte getType() {
        return this.type;
    }

    /**
     * Returns null when the target is null or is not a Port.
     */
    public Port getNodeTarget() {
        if (this.target instanceof Port) {
            return (Port) this.target;
        }
        return null;
    }

    public Object getTarget() {
        return this.target;
    }

    public Object getData() {
        return this.data;
    }
}
