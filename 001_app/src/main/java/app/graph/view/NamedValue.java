/*
 * Wraps a fixed name that serves as its string form.
 */
package app.graph.view;

final class NamedValue {
    private final String name;

    NamedValue(String name1) {
        this.name = name1;
    }

    public String toString() {
        return this.name;
    }
}
