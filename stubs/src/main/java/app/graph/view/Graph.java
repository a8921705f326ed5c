// Stand-in for the graph library's node realizer (a node's box, label and painting).
package app.graph.view;

import app.graph.model.Node2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class Graph {
    /** Opaque predicates left by the obfuscator; they stay false. */
    public static boolean fallThrough, flag, controlFlag, debugMode;

    double x, y, width = 30, height = 30;
    Node2 node;
    LabelHost host;
    String labelText;
    boolean active = true;
    boolean visible = true;
    ColorPair colorPair;
    Color fillColor = Color.lightGray;
    final List ports = new ArrayList();

    public Graph() {
    }

    public Graph(Graph g) {
        if (g != null) {
            x = g.x;
            y = g.y;
            width = g.width;
            height = g.height;
            labelText = g.labelText;
            colorPair = g.colorPair;
        }
    }

    public Graph createCopy(Graph g) {
        return new Graph(g);
    }

    public Graph duplicate() {
        return createCopy(this);
    }

    /** Finds the point this node offers for (sx, sy); a point inside the box maps to its nearest border point. */
    public boolean locate(double sx, double sy, double scaleX, double scaleY, Point2D result) {
        if (!isInside(sx, sy)) return false;
        double l = sx - x, r = x + width - sx, t = sy - y, b = y + height - sy;
        double m = Math.min(Math.min(l, r), Math.min(t, b));
        if (m == l) result.setLocation(x, sy);
        else if (m == r) result.setLocation(x + width, sy);
        else if (m == t) result.setLocation(sx, y);
        else result.setLocation(sx, y + height);
        return true;
    }

    public boolean isInside(double px, double py) {
        return containsPoint(px, py);
    }

    public boolean containsPoint(double px, double py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setCenter(double cx, double cy) {
        x = cx - width / 2;
        y = cy - height / 2;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setLocation(double nx, double ny) {
        x = nx;
        y = ny;
    }

    public void setSize(double w, double h) {
        width = w;
        height = h;
    }

    public Rectangle2D.Double getBoundingBox() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void paint(Graphics2D gfx) {
        if (visible) paintNode(gfx);
    }

    protected void paintNode(Graphics2D gfx) {
        gfx.setColor(fillColor);
        gfx.fill(getBoundingBox());
        gfx.setColor(Color.black);
        gfx.draw(getBoundingBox());
    }

    public void setActive(boolean b) {
        active = b;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public Node2 getNode() {
        return node;
    }

    void setNode(Node2 n) {
        node = n;
    }

    public void attachHost(LabelHost h) {
        host = h;
    }

    public int labelCount() {
        return labelText == null ? 0 : 1;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String s) {
        labelText = s;
    }

    public ColorPair getColorPair() {
        return colorPair;
    }

    public void setColorPair(ColorPair cp) {
        colorPair = cp;
    }

    public void addPort(NodePort p) {
        ports.add(p);
    }

    public List getPorts() {
        return ports;
    }
}
