// Stand-in for the graph library's snap result of one layout entry.
package app.graph.view;

public class LayoutEntryResult extends LayoutResult {
    final LayoutEntry entry;
    final double weight;
    final boolean checked;
    final double size;

    LayoutEntryResult(LayoutEntry entry, double weight, Object region, boolean checked, double size, Object data) {
        this.entry = entry;
        this.weight = weight;
        this.checked = checked;
        this.size = size;
    }
}
