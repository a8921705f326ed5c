/*
 * Blends linearly between two fixed values as (1-f)*from + f*to. For example, from 10 and to 20
 * with f 0.25 gives 12.5.
 */
package app.graph.view;

final class Interpolator implements Blendable {
    private final double from, to;
    private double fraction = 0.0;

    public Interpolator(double from, double to) {
        this.from = from;
        this.to = to;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public double currentValue() {
        return (1 - fraction) * from + fraction * to;
    }

    public double getValue() {
        return (1 - fraction) * from + fraction * to;
    }
}
