package diagram.layout.routing.path;

import java.util.Comparator;

import app.graph.util.DoubleUtil;

/**
 * Orders {@link SortKey}s by ascending value; keys whose values differ by
 * less than 1e-6 are ordered by descending order.
 */
class CoordinateOrderComparator implements Comparator
{

    /** The owning sorter. */
    private final EdgeSorter owner;

    /**
     * Creates a comparator instance.
     * @param sorter the owning sorter.
     */
    CoordinateOrderComparator(EdgeSorter sorter)
    {
        owner = sorter;
    }

    public int compare(Object v, Object v2)
    {
        SortKey ea = (SortKey)v;
        SortKey eb = (SortKey)v2;
        boolean equal = Math.abs(ea.value - eb.value) < 0.000001;
        if (equal)
        {
            // Values closer than 1e-6 count as equal and fall back to descending order. For
            // example, values 2.0 and 2.0000005 put order 3 before order 1.
            return DoubleUtil.compare(eb.order, ea.order);
        }
        else
        {
            return DoubleUtil.compare(ea.value, eb.value);
        }
    }

}
