// Stand-in for the router's sort key of an edge end: a coordinate and an order number.
package diagram.layout.routing.path;

class SortKey {
    final double value;
    final double order;
    final Object item;

    SortKey(double value, double order, Object item) {
        this.value = value;
        this.order = order;
        this.item = item;
    }

    public String toString() {
        return item + "@" + value;
    }
}
