// Stand-in for the graph library's graph-change event (type code, target, port).
package app.graph.model;

public class ModelEvent {
    private final int type;
    private final Object target;
    private final Port port;

    public ModelEvent(int type, Object target, Port port) {
        this.type = type;
        this.target = target;
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public Object getTarget() {
        return target;
    }

    public Port getPort() {
        return port;
    }
}
