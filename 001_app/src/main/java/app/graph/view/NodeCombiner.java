/*
 * Single-method callback that takes two NodePorts and a value and returns an object.
 */
package app.graph.view;

public interface NodeCombiner {
    Object combine(NodePort nodePort, Object obj, NodePort nodePort2);
}
