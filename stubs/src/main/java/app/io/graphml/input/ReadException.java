// Stand-in for the graph library's GraphML read error.
package app.io.graphml.input;

public class ReadException extends Exception {
    public ReadException(String message) {
        super(message);
    }
}
