// Stand-in for the graph library's label position of the slider model: a ratio along one edge segment.
package app.graph.view;

public class RotatedSliderModelParameter {
    private final double ratio;
    private final int segment;

    public RotatedSliderModelParameter(double ratio, int segment) {
        this.ratio = ratio;
        this.segment = segment;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegment() {
        return segment;
    }
}
