/*
 * Computes the bounds of a one-line text banner across the top of the printable area of a page,
 * accounting for page orientation, and then shifts it into the coordinates of the page tile given
 * by the model's row and column. Width is widened to span all columns.
 */
package app.graph.view;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class TextShape extends PageTextLabel {
    void updateLayout() {
        // Empty or null text leaves zero bounds and no new layout.
        bounds.setFrame(0,0,0,0);
        if (text == null || "".equals(text)) {
            return;
        }
        layout = new TextLayout(text, font, model.graphics.getFontRenderContext());
        // Banner height is the text's height plus 20 units of padding.
        final double lineHeight = layout.getBounds().getHeight() + 20;
        Paper paper = model.pageFormat.getPaper();
        if (model.pageFormat.getOrientation()==PageFormat.PORTRAIT) {
            bounds = new Rectangle2D.Double(
                    paper.getImageableX(),
                    paper.getImageableY(),
                    paper.getImageableWidth(),
                    lineHeight);
        } else if (model.pageFormat.getOrientation()==PageFormat.LANDSCAPE) {

            // In landscape the paper is rotated, so x is measured from the far edge of the
            // imageable height.
            double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
            double y = paper.getImageableX();
            bounds = new Rectangle2D.Double(
                x,
                y,
                paper.getImageableHeight(),
                lineHeight);
        } else if (model.pageFormat.getOrientation()==PageFormat.REVERSE_LANDSCAPE) {

                bounds = new Rectangle2D.Double(
                paper.getImageableY(),
                paper.getWidth() - paper.getImageableX() - paper.getImageableWidth(),
                paper.getImageableHeight(),
                lineHeight);
        }
        // Example: column 2 with width 400 moves x left by 800, row 1 moves y up by one imageable
        // height.
        bounds.x -= model.column * bounds.width;
        bounds.y -= model.row * paper.getImageableHeight();

        // Width times column count lets one banner stretch over every column of tiles.
        bounds.width *= model.columns;
    }
}
