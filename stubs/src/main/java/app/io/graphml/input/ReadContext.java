// Stand-in for the graph library's GraphML read context: the element being read and the object read from it.
package app.io.graphml.input;

import org.w3c.dom.Node;

public class ReadContext {
    private final Node currentNode;
    private Object result;

    public ReadContext(Node currentNode) {
        this.currentNode = currentNode;
    }

    public Node getCurrentNode() {
        return currentNode;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
