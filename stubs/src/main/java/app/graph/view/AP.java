// Stand-in for the graph library's generic node realizer configuration part that is applied to the realizer (obfuscated name).
package app.graph.view;

public interface AP {
    void apply(GenericNodeRealizer realizer);
}
