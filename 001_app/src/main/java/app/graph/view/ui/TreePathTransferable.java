/*
 * Carries an array of Swing TreePaths through drag and drop or the clipboard inside one JVM. Its
 * only flavor is a JVM-local object reference for TreePath[], built once in the static block.
 * getTransferData therefore returns the very array given to the constructor, not a serialized
 * copy.
 */
package app.graph.view.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.TreePath;

class TreePathTransferable implements Transferable {
    private TreePath[] paths;
    static DataFlavor localFlavor;

    TreePathTransferable(TreePath[] path) {
        this.paths = path;
    }

    @Override // java.awt.datatransfer.Transferable
    public DataFlavor[] getTransferDataFlavors() {
        // A new array is built on each call, so callers cannot alter a shared flavor list.
        DataFlavor[] flavors = {localFlavor};
        return flavors;
    }

    @Override // java.awt.datatransfer.Transferable
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return localFlavor.equals(flavor);
    }

    @Override // java.awt.datatransfer.Transferable
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!localFlavor.equals(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this.paths;
    }

    static {
        try {
            // The class name comes from an empty TreePath[] instance, giving the array type's
            // binary name; if the class cannot be found, the trace is printed and localFlavor
            // stays null.
            localFlavor = new DataFlavor(new StringBuffer().append("application/x-java-jvm-local-objectref; class=\"").append(new TreePath[0].getClass().getName()).append("\"").toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
