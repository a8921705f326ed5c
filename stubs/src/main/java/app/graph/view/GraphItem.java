// Stand-in for the graph library's configurable view item.
package app.graph.view;

public class GraphItem extends Graph {
    ItemConfiguration configuration;
    private final ItemConfiguration defaultConfiguration;
    int changes;
    int repaints;

    public GraphItem(ItemConfiguration defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
        this.configuration = defaultConfiguration;
    }

    public ItemConfiguration getConfiguration() {
        return configuration;
    }

    public ItemConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public void configurationChanged() {
        changes++;
    }

    public void repaint() {
        repaints++;
    }
}
