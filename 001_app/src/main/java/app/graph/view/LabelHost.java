package app.graph.view;

/** 
 * A node whose string form is the text of its associated label model.
 */
class LabelHost extends app.graph.model.Node2 {
	
	/** Specifies the <tt>Graph</tt> instance that is associated with this label. */
    Graph labelModel;

/* ------------------ Constructor of LabelHost ---------------------------- */

    /** 
     * Creates a new instance.
     */
    protected LabelHost(NodeRealizer realizer, Graph label) {
    	super(realizer);
    	// With a null label, labelModel stays unset and nothing is attached.
    	if (label != null) {
    		labelModel = label;
    		label.attachHost(this);
    	}
    }


/* -------------------- getNode -------------------- */

	/** 
	 * Returns the associated <tt>NodeRealizer</tt> instance.
	 */
    public NodeRealizer getNode() {
    	return (NodeRealizer) getOwner();
    }


/* -------------------- copy -------------------- */

	/** 
	 * Creates a copy of this node in the given graph.
	 */
    public app.graph.model.Node2 createCopy(NodeRealizer graph) {
    	// Copying into a NodeRealizer gives the copy its own duplicate of the label model.
    	if (graph instanceof NodeRealizer && labelModel != null) {
    		return graph.createNode(labelModel.duplicate());
    	}
        else {
            return super.createCopy(graph);
        }
    }


/* -------------------- toString () -------------------- */

	/** 
     * Returns the label text, if there is any.
     */
    public String toString() {
    	// An absent label or empty text falls back to the default string form.
    	if (labelModel != null && labelModel.labelCount() > 0) {
			String s = labelModel.getLabelText();
			if (s != null && s.length() > 0) {
				return s;
			}
        }
        return super.toString();
    }
}
