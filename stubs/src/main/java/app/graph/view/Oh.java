// Stand-in for one part type of the graph library's generic node realizer configuration (obfuscated name).
package app.graph.view;

public interface Oh {
}
