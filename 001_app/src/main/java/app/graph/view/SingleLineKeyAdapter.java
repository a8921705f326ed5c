/*
 * Maps Enter and Escape in the text area to finishing or continuing the edit.
 */
package app.graph.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

class SingleLineKeyAdapter extends KeyAdapter {
    private final EditorPanel editorPanel;
    private final boolean singleLineMode;
    private final JTextArea editor;
    SingleLineKeyAdapter(EditorPanel editorPanel, boolean singleLineMode, JTextArea editor) {
        this.editorPanel = editorPanel;
        this.singleLineMode = singleLineMode;
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // In single-line mode, plain Enter commits the edit and Ctrl or Shift plus Enter
            // inserts a newline at the caret. In multi-line mode this is reversed: the modified
            // Enter commits, and plain Enter is left to the text area.
            if (singleLineMode) {
                if (e.isControlDown() || e.isShiftDown()) {
                    editor.insert("\n", editor.getCaretPosition());
                    if (!Graph.fallThrough) return;
                }

                editorPanel.finishEdit(true);
                if (!Graph.fallThrough) return;
            }

            if (e.isControlDown() || e.isShiftDown()) {
                editorPanel.finishEdit(true);
                if (!Graph.fallThrough) return;
            }
        }

        // Escape ends editing with false, without the commit flag that Enter passes.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) editorPanel.finishEdit(false);
    }
}
