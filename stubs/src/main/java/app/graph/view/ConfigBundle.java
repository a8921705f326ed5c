// Stand-in for the graph library's named set of generic node realizer configuration parts.
package app.graph.view;

public class ConfigBundle {
    final String name;
    Ia shapeConfig;
    Zv edgeConfig;
    AY labelConfig;
    Bp arrowConfig;
    NZ portConfig;
    LR bendConfig;
    W7 styleConfig;
    I3 textConfig;
    v6 fillConfig;
    Zq paintConfig;
    v8 arrowStyleConfig;
    I.B.I.d extraConfig;
    sB sizeProvider;
    AP pointConfig;
    Pd selectionConfig;
    Wz labelPlacementConfig;
    Oh baseConfig;

    ConfigBundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
