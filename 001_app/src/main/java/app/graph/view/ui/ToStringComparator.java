/*
 * Orders objects by String.compareTo on their toString values, so ordering is case-sensitive and
 * "B" sorts before "a".
 */
package app.graph.view.ui;

import java.util.Comparator;

class ToStringComparator implements Comparator {
    ToStringComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        return o1.toString().compareTo(o2.toString());
    }
}
