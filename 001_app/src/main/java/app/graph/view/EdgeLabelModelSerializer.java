/*
 * Reads and writes two GraphML elements: a label model with five numeric attributes and a model
 * parameter with a ratio and a segment. read turns the current DOM element into a model object and
 * hands it to the context; write does the reverse for a model or parameter object. Both sides use
 * the same element and attribute names, so renaming one side breaks round-trips. Any attribute
 * that is missing or fails to parse falls back to a fixed default instead of failing the read.
 */
package app.graph.view;

import app.io.graphml.input.ModelReader;
import app.io.graphml.input.ReadContext;
import app.io.graphml.input.ReadException;
import app.io.graphml.output.ModelWriter;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * ModelReader and ModelWriter for AutoRotationSliderEdgeLabelModels and
 * AutoRotationSliderEdgeLabelModelParameters.
 */
public final class EdgeLabelModelSerializer implements ModelWriter, ModelReader {

    /**
     * Element names are shared by read and write and must stay identical on both sides.
     */
    private static final String PARAMETER_ELEMENT = "AutoRotationSliderEdgeLabelModelParameter";
    private static final String MODEL_ELEMENT = "AutoRotationSliderEdgeLabelModel";

    public EdgeLabelModelSerializer() {
    }

    // implements ModelReader
    public void read(ReadContext context) throws ReadException {
        Node currentNode =context.getCurrentNode();
        // Text, comments and other non-element nodes are skipped without setting a result.
        if (currentNode.getNodeType() != Node.ELEMENT_NODE) return;
        // Elements in any other namespace are ignored, so other readers can handle them.
        if (! "http://www.yworks.com/xml/graphml".equals(currentNode.getNamespaceURI())) return;

        String localName = currentNode.getLocalName();
        if (MODEL_ELEMENT.equals(localName)) {
            NamedNodeMap attributes = currentNode.getAttributes();

            //Extract anchorRatioX
            Node nodeValue = attributes.getNamedItem("anchorRatioX");
            // Default used when the attribute is absent or unparsable, e.g. anchorRatioX="abc"
            // gives 0.5.
            double anchorRatioX = 0.5;
            if (nodeValue != null) {
                try {
                   anchorRatioX = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    anchorRatioX = 0.5;
                }
            }

            //Extract anchorRatioY
            nodeValue = attributes.getNamedItem("anchorRatioY");
            double anchorRatioY = 0.5;
            if (nodeValue != null) {
                try {
                    anchorRatioY = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    anchorRatioY = 0.5;
                }
            }

            //Extract angle
            nodeValue = attributes.getNamedItem("angle");
            // Angle defaults to 0 for missing or malformed input.
            double angle = 0;
            if (nodeValue != null) {
                try {
                    angle = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    angle = 0;
                }
            }

            //Extract density
            nodeValue = attributes.getNamedItem("density");
            // Density defaults to 1.0 rather than 0.
            double density = 1.0;
            if (nodeValue != null) {
                try {
                    density = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    density = 1.0;
                }
            }

            // Extract the distance
            nodeValue = attributes.getNamedItem("distance");
            double distance= 0;
            if (nodeValue != null) {
                try {
                    distance = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    distance = 0;
                }
            }

            // create the model
            RotatedSliderModel model = new RotatedSliderModel();
            model.setAnchorRatioX(anchorRatioX);
            model.setAnchorRatioY(anchorRatioY);
            model.setAngle(angle);
            model.setDensity(density);
            model.setDistance(distance);
            // Setting the result is what signals to the context that this element was read.
            context.setResult(model);
        } else if (PARAMETER_ELEMENT.equals(localName)){

            NamedNodeMap attributes = currentNode.getAttributes();

            //Extract ratio
            Node nodeValue = attributes.getNamedItem("ratio");
            double ratio = 0.5;
            if (nodeValue != null) {
                try {
                   ratio = Double.parseDouble(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    ratio = 0.5;
                }
            }

            //Extract segment
            nodeValue = attributes.getNamedItem("segment");
            // Segment defaults to -1; a fractional value such as "2.5" fails Integer.parseInt and
            // also gives -1.
            int segment = -1;
            if (nodeValue != null) {
                try {
                    segment = Integer.parseInt(nodeValue.getNodeValue());
                } catch (NumberFormatException ex) {
                    segment = -1;
                }
            }
            // Elements with any other local name leave the result unset.
            context.setResult(new RotatedSliderModelParameter(ratio,segment));
        }
    }

    // implements ModelWriter
    public void write(WriteContext context) throws WriteException {
        Object object = context.getObject();
        // Objects that are neither a model nor a parameter are not written and not marked handled.
        if (object instanceof RotatedSliderModel) {
            RotatedSliderModel curModel = (RotatedSliderModel)object;
            XmlWriter writer = context.getWriter();

            writer.writeStartElement(MODEL_ELEMENT,
                    "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("anchorRatioX", curModel.getAnchorRatioX());
            writer.writeAttribute("anchorRatioY", curModel.getAnchorRatioY());
            writer.writeAttribute("angle", curModel.getAngle());
            writer.writeAttribute("density", curModel.getDensity());
            writer.writeAttribute("distance",curModel.getDistance());
            writer.writeEndElement();
            // Marks the object as written so the context does not look for another writer.
            context.setHandled(true);

        } else if (object instanceof RotatedSliderModelParameter) {

            RotatedSliderModelParameter curParam = (RotatedSliderModelParameter)object;
            XmlWriter writer = context.getWriter();
            writer.writeStartElement(PARAMETER_ELEMENT,
                    "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("ratio", curParam.getRatio());
            writer.writeAttribute("segment", curParam.getSegment());
            writer.writeEndElement();
            context.setHandled(true);
        }
    }
}
