// Stand-in for the graph library's object filter.
package app.util;

public interface ObjectFilter {
    boolean accept(Object o);
}
