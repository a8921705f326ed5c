// Stand-in for the graph library's GraphML writer of one kind of object.
package app.io.graphml.output;

public interface ModelWriter {
    void write(WriteContext context) throws WriteException;
}
