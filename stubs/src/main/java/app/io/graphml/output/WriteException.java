// Stand-in for the graph library's GraphML write error.
package app.io.graphml.output;

public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
