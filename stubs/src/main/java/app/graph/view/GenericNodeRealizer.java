// Stand-in for the graph library's node realizer driven by a named configuration.
package app.graph.view;

public class GenericNodeRealizer extends Graph {
    ConfigBundle configuration;
    int changes;
    int viewUpdates;

    public ConfigBundle getConfiguration() {
        return configuration;
    }

    public void configurationChanged() {
        changes++;
    }

    public void updateView() {
        viewUpdates++;
    }
}
