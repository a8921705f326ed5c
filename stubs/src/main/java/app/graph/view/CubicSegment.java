// Stand-in for the graph library's cubic polynomial a + b t + c t^2 + d t^3.
package app.graph.view;

public final class CubicSegment {
    private final float a, b, c, d;

    public CubicSegment(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public float valueAt(float t) {
        return ((d * t + c) * t + b) * t + a;
    }
}
