// Stand-in for the graph library's XML writer; it writes elements with namespaced tags into a string.
package app.io.graphml.output;

import java.util.ArrayDeque;

public class XmlWriter {
    private final StringBuilder out = new StringBuilder();
    private final ArrayDeque open = new ArrayDeque();
    private boolean tagOpen;

    public XmlWriter writeStartElement(String name, String ns) {
        closeTag();
        out.append('<').append(name).append(" xmlns=\"").append(ns).append('"');
        open.push(name);
        tagOpen = true;
        return this;
    }

    public XmlWriter writeAttribute(String name, double value) {
        return attribute(name, String.valueOf(value));
    }

    public XmlWriter writeAttribute(String name, int value) {
        return attribute(name, String.valueOf(value));
    }

    private XmlWriter attribute(String name, String value) {
        if (!tagOpen) throw new IllegalStateException("no open start tag");
        out.append(' ').append(name).append("=\"").append(value).append('"');
        return this;
    }

    public XmlWriter writeEndElement() {
        if (tagOpen) {
            out.append("/>");
            tagOpen = false;
            open.pop();
        } else {
            out.append("</").append(open.pop()).append('>');
        }
        return this;
    }

    private void closeTag() {
        if (tagOpen) out.append('>');
        tagOpen = false;
    }

    public String toString() {
        return out.toString();
    }
}
