// Stand-in for the router's edge group, named by its key.
package diagram.layout.routing.path;

public class EdgeGroup {
    private final Object key;
    int size;

    public EdgeGroup(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
