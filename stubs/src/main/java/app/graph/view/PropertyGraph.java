// Stand-in for the graph library's node realizer that carries named properties.
package app.graph.view;

import java.util.HashMap;
import java.util.Map;

public class PropertyGraph extends Graph {
    private final Map properties = new HashMap();

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
