/*
 * Callback that paints a given NodePort onto a Graphics2D context.
 */
package app.graph.view;

import java.awt.Graphics2D;

public interface GraphPainter2 {
    void paint(NodePort nodePort, Graphics2D graphics2D);
}
