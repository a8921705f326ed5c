/*
 * Declares a pair of Size values, read through first() and second().
 */
package app.graph.view;

import app.graph.geom.Size;

public interface ColorPair {
    Size first();

    Size second();
}
