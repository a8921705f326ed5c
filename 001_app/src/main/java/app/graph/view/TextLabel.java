/*
 * Base for a printable text decoration: holds text, font, colour, print model, layout and bounds,
 * and leaves painting and layout to subclasses. Callers read bounds through getBounds, which
 * always refreshes the layout first.
 */
package app.graph.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public abstract class TextLabel implements PrintDecoration, TextProperties {
    /**
     * Defaults: empty text, 24-point plain Dialog font, black.
     */
    String text = "";
    Font font = new Font("Dialog", Font.PLAIN, 24);
    Color color = Color.black;
    PrintInfo model;
    TextLayout layout;
    /**
     * Written by updateLayout in subclasses; getBounds returns its integer enclosure.
     */
    Rectangle2D.Double bounds = new Rectangle2D.Double();


    public void setModel(PrintInfo model) {
        this.model = model;
    }

    // interface PrintDecoration
    public abstract void paint(Graphics2D gfx);
    public Rectangle getBounds() {
        // Layout is recomputed on each call so the bounds reflect the current text, font and
        // model.
        updateLayout();
        return bounds.getBounds();
    }
    abstract void updateLayout();

    // implement TextProperties
    public Font getFont() {
        return font;
    }
    public void setFont(Font font) {
        this.font = font;
    }
    public PrintInfo getModel() {
        return model;
    }
    public String getText() {
        return text;
    }
    /**
     * Sets the same field as setModel.
     */
    public void setModelRef(PrintInfo model) {
        this.model = model;
    }
    public void setText(String text) {
        this.text = text;
    }
    public Color getColor() {
        return color;
    }
    public void setColor(Color color) {
        this.color = color;
    }
}
