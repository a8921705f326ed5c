// Stand-in for the graph library's GraphML reader of one kind of element.
package app.io.graphml.input;

public interface ModelReader {
    void read(ReadContext context) throws ReadException;
}
