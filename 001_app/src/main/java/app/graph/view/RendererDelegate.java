/*
 * Forwards both GraphRenderer render calls unchanged to a RenderingOwner; the constructor is
 * private, so instances can only be created inside this class.
 */
package app.graph.view;

import java.awt.Graphics2D;

final class RendererDelegate implements GraphRenderer {

  private final RenderingOwner renderingOwner;

  private RendererDelegate( final RenderingOwner renderingOwner ) {
    this.renderingOwner = renderingOwner;
  }

  public void render( final Graphics2D gfx, final int traverseEdgesAndLabels, final EdgeBase edge ) {
    renderingOwner.render( gfx, traverseEdgesAndLabels, edge );
  }

  public void render( final Graphics2D gfx, final int doRender, final Graph g ) {
    renderingOwner.render( gfx, doRender, g );
  }
}
