// Stand-in for the graph library's per-thread scratch buffer of floats.
package app.graph.view;

public final class FloatScratch {
    private static final ThreadLocal INSTANCE = ThreadLocal.withInitial(FloatScratch::new);
    public final float[] buffer = new float[6];

    public static FloatScratch getInstance() {
        return (FloatScratch) INSTANCE.get();
    }
}
