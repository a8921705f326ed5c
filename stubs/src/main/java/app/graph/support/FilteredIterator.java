// Stand-in for the graph library's iterator that skips what its filter refuses.
package app.graph.support;

import app.util.ObjectFilter;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilteredIterator implements Iterator {
    private final Iterator it;
    private final ObjectFilter filter;
    private Object next;
    private boolean ready;

    public FilteredIterator(Iterator it, ObjectFilter filter) {
        this.it = it;
        this.filter = filter;
    }

    public boolean hasNext() {
        while (!ready && it.hasNext()) {
            Object o = it.next();
            if (filter.accept(o)) {
                next = o;
                ready = true;
            }
        }
        return ready;
    }

    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return next;
    }
}
