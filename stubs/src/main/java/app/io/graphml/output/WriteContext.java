// Stand-in for the graph library's GraphML write context: the object to write, the writer, and whether it was written.
package app.io.graphml.output;

public class WriteContext {
    private final Object object;
    private final XmlWriter writer;
    private boolean handled;

    public WriteContext(Object object, XmlWriter writer) {
        this.object = object;
        this.writer = writer;
    }

    public Object getObject() {
        return object;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public void setHandled(boolean b) {
        handled = b;
    }

    public boolean isHandled() {
        return handled;
    }
}
