/*
 * Carries a PageFormat and, when run, applies it to the printer obtained from the PrintUi.
 */
package app.graph.view;

import java.awt.print.PageFormat;

class PageFormatRunnable implements Runnable {
    private final PageFormat pageFormat;
    private final PrintUi owner;

    PageFormatRunnable(PrintUi printUi, PageFormat pageFormat1) {
        this.owner = printUi;
        this.pageFormat = pageFormat1;
    }

    public void run() {
        PrintUi.getPrinter(this.owner).setPageFormat(this.pageFormat);
    }
}
