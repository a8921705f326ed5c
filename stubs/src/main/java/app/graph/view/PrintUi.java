// Stand-in for the graph library's print dialog and the print state it edits.
package app.graph.view;

class PrintUi {
    private final PrintInfo printer;

    PrintUi(PrintInfo printer) {
        this.printer = printer;
    }

    static PrintInfo getPrinter(PrintUi ui) {
        return ui.printer;
    }
}
