/*
 * Visits a layout item, finishes it and yields a visitor for children.
 */
package app.graph.view;

import app.graph.base.LayoutItem;

interface LayoutVisitor {
    boolean visit(LayoutItem item);

    void finish(LayoutItem item);

    LayoutVisitor visitChild(LayoutItem item);
}
