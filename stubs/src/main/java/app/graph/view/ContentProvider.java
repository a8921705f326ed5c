// Stand-in for the graph library's view content provider.
package app.graph.view;

import java.awt.Graphics2D;

interface ContentProvider {
    HitSource getHitSource();

    void paint(Graphics2D g, EdgeBase e);

    void paint(Graphics2D g, Graph n);
}
