/*
 * Holds a size and two Layout references, ordered by size.
 */
package app.graph.view;

import app.graph.util.DoubleUtil;

final class LayoutEntry implements Comparable {
    final double size;
    private final Layout _ended;
    private final Layout _started;

    public int compareTo(Object o) {
        LayoutEntry e = (LayoutEntry)o;
        // DoubleUtil.compare on size alone, so entries of equal size compare as 0.
        return DoubleUtil.compare(this.size, e.size);
    }

    protected LayoutEntry(double minSize, Layout erased, Layout started) {
        this.size = minSize;
        this._ended = erased;
        this._started = started;
    }

    public Drawable createRegion() {
        return null;
    }

    public LayoutResult createLayout(boolean check) {
        // The result gets this entry, 0.5, the check flag and the entry's size.
        return new LayoutEntryResult(this, 0.5D, null, check, this.size, null);
    }

    /**
     * Returns the third constructor argument; getEraseLayout2 returns the second.
     */
    static Layout getEraseLayout(LayoutEntry entry) {
        return entry._started;
    }

    static Layout getEraseLayout2(LayoutEntry entry) {
        return entry._ended;
    }
}
