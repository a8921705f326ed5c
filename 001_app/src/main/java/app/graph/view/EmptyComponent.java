/*
 * Provides a zero-size Swing component with no layout manager and no double buffering that acts as
 * its own validate root.
 */
package app.graph.view;

import javax.swing.JComponent;

class EmptyComponent extends JComponent {
    private final ViewHost view;

    EmptyComponent(ViewHost viewHost) {
        this.view = viewHost;
        this.setSize(0, 0);
        this.setLayout(null);
        this.setVisible(true);
        this.setDoubleBuffered(false);
    }

    public boolean isValidateRoot() {
        return true;
    }
}
