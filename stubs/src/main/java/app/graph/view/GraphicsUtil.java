// Stand-in for the graph library's graphics helpers.
package app.graph.view;

import java.awt.GraphicsDevice;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Map;

final class GraphicsUtil {
    private GraphicsUtil() {
    }

    /** Drops the hint so the device default applies again. */
    static void restoreHint(Graphics2D g, RenderingHints.Key key) {
        RenderingHints hints = (RenderingHints) g.getRenderingHints().clone();
        hints.remove(key);
        g.setRenderingHints((Map) hints);
    }

    /** Shadows are drawn on screens and images, not on printers. */
    static boolean isShadowCapable(Graphics2D g) {
        return g.getDeviceConfiguration().getDevice().getType() != GraphicsDevice.TYPE_PRINTER;
    }
}
