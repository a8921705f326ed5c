// Stand-in for the graph library's port: one end of a link, paired with its peer.
package app.graph.model;

public class Port {
    private final Node2 node;
    private Port peer;

    public Port(Node2 node) {
        this.node = node;
    }

    public Node2 getNode() {
        return node;
    }

    public Port getPeer() {
        return peer;
    }

    public static void pair(Port a, Port b) {
        a.peer = b;
        b.peer = a;
    }
}
