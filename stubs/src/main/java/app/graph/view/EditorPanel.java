// Stand-in for the graph library's view canvas, which also hosts the inline label editor.
package app.graph.view;

import java.awt.geom.Point2D;
import javax.swing.JComponent;

public class EditorPanel extends JComponent {
    Boolean lastEdit;

    GraphComponent view() {
        return (GraphComponent) getParent();
    }

    public double toWorldCoordX(double px) {
        return view().toWorldX((int) px);
    }

    public double toWorldCoordY(double py) {
        return view().toWorldY((int) py);
    }

    public double getZoom() {
        return view().getZoom();
    }

    public Point2D getCenter() {
        return view().getCenter();
    }

    /** Ends label editing: true commits, false cancels. */
    public void finishEdit(boolean commit) {
        lastEdit = commit;
    }

    public Boolean getLastEdit() {
        return lastEdit;
    }
}
