// Stand-in for the graph library's print state of one page tile.
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

public class PrintInfo {
    public Graphics2D graphics;
    public PageFormat pageFormat;
    public int row, column, columns = 1;

    public PrintInfo(Graphics2D graphics, PageFormat pageFormat, int row, int column, int columns) {
        this.graphics = graphics;
        this.pageFormat = pageFormat;
        this.row = row;
        this.column = column;
        this.columns = columns;
    }

    public void setPageFormat(PageFormat pf) {
        pageFormat = pf;
    }
}
