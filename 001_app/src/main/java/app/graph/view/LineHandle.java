package app.graph.view;

import app.geom.GraphElement;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A handle line through a node, drawn vertically for {@link #LEFT} and
 * horizontally otherwise, with crosses at its ends and at the node.
 */
public class LineHandle implements Drawable {
    // kinds
    public static final byte LEFT   = 0x01;
    public static final byte CENTER = 0x20;
    public static final byte RIGHT  = 0x02;
    public static final byte MIDDLE = 0x10;
    public static final byte TOP    = 0x04;
    public static final byte BOTTOM = 0x08;
    public static final byte NONE   = 0x00;

    /**
     * Only equality with LEFT matters here: LEFT gives a vertical line, any other value a
     * horizontal one.
     */
    private final byte kind;
    private final byte style;
    private double scale = 1.0;
    // extent of the line along its direction
    private double start;
    private double end;
    private final GraphElement node;
    private Object value;

    private static final int HANDLE_SIZE = 10;

    /**
     * Creates a handle whose line extends 1000 units to either side of the node.
     * @param kind {@link #LEFT} for a vertical line, any other value for a horizontal one
     * @param node the point the line passes through
     * @param value an object associated with this handle
     */
    public LineHandle(byte kind, byte style, GraphElement node, Object value, double scale) {
        this.kind = kind;
        this.style = style;
        this.node = node;
        this.value = value;
        // The scale is only stored and returned. Painting and bounds in this class never use it.
        this.scale = scale;
        // For example, a LEFT handle at node y = 200 spans y from -800 to 1200.
        if (kind == LEFT) {
            start = node.y - 1000;
            end   = node.y + 1000;
        } else {
            start = node.x - 1000;
            end   = node.x + 1000;
        }
    }

    /**
     * The start and end values are taken as given. Nothing checks that start lies below end.
     */
    public LineHandle(byte kind, byte style, GraphElement node, double start, double end, Object value, double scale) {
        this.kind = kind;
        this.style = style;
        this.node = node;
        this.start = start;
        this.end   = end;
        this.value = value;
        this.scale = scale;
    }

    public double getScale() {
        return this.scale;
    }

    /**
     * Returns the point this handle passes through.
     * @return the point this handle passes through
     */
    public GraphElement getNode() {
        return node;
    }

    /**
     * Returns the kind of this handle.
     * @return the kind of this handle
     */
    public byte getKind() {
        return kind;
    }

    public byte getStyle() {
        return style;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public void setStart(double d) {
        this.start = d;
    }

    public void setEnd(double d) {
        this.end = d;
    }

    /**
     * Returns a rectangle that encloses the area where this handle lies
     * and the indicator is painted.
     * @return a rectangle that encloses the area where this handle lies
     *         and the indicator is painted
     */
    public Rectangle getBounds() {
        // The box is padded 5 units across the line and 10 units along it, matching the 10-unit
        // overhang paint() draws past start and end. The 3-unit crosses fit inside the 5-unit pad.
        Line2D line;
        final GraphElement n = getNode();
        if (kind == LEFT) {
            line = new Line2D.Double(n.x-5, start-10, n.x+5, end+10);
        } else {
            line = new Line2D.Double(start-10, n.y-5, end+10, n.y+5);
        }
        return line.getBounds();
    }

    /**
     * Paints the line of this handle with crosses at its ends
     * and at the associated node.
     */
    public void paint(Graphics2D gfx) {
        final GraphElement n = getNode();
        final double x = n.x;
        final double y = n.y;

        Line2D line;
        if (kind==LEFT) {
            // The line overhangs start and end by 10 units, so the end crosses sit on the line and
            // not at its tips.
            line = new Line2D.Double(x, start - 10, x, end + 10);
            drawCross(gfx, x, start);
            drawCross(gfx, x, end);
            gfx.draw(line);
            drawCross(gfx, x, y);
        } else {
            line = new Line2D.Double(start - 10, y, end + 10, y);
            drawCross(gfx, start, y);
            drawCross(gfx, end, y);
            gfx.draw(line);
            drawCross(gfx, x, y);
        }
    }
    /**
     * Draws an X that reaches 3 units each way from (x, y). It is package-private so other guides
     * in this package can reuse it.
     */
    static void drawCross(Graphics2D gfx, double x, double y) {
        gfx.draw(new Line2D.Double(x - 3, y - 3, x + 3, y + 3));
        gfx.draw(new Line2D.Double(x - 3, y + 3, x + 3, y - 3));
    }
    public Object getValue() {
        return this.value;
    }
}
