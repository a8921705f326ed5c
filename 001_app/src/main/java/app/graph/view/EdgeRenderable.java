package app.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.graph.base.GraphElement;
import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.NodeCursor;
import app.graph.model.NodeCursorSource;

class EdgeRenderable implements Drawable {
	private final EdgeRenderer owner;
	NodeCursorSource nodes; // 렌더링할 노드 소스
	Rectangle2D bounds; // 그려지는 영역의 경계
	Edge edge; // 그려지는 엣지
	Node node; // 그려지는 노드

	/**
	 * 그리기 가능한 객체를 만드는 생성자
	 * @param owner 렌더러
	 * @param nodes 렌더링할 노드 소스
	 * @param bounds 그려지는 영역의 경계
	 * @param node 그려지는 에지의 소스 노드
	 * @param edge 그려지는 에지
	 */
	EdgeRenderable(EdgeRenderer owner, NodeCursorSource nodes, Rectangle2D bounds, Node node, Edge edge) {
		this.owner = owner;
		this.nodes = nodes;
		this.bounds = bounds;
		this.node = node;
		this.edge = edge;
	}

	public void paint(Graphics2D graphics) {
        // Every element is drawn first, so the highlight is painted on top of them.
        for(NodeCursor nc = nodes.cursor(); nc.hasNext(); nc.next()) {
			GraphElement elem = (GraphElement) nc.current();
			owner.drawElement(graphics, elem, node, edge);
		}
		if (owner.hasHighlight()) {
			if (owner.highlight != null) {
				owner.drawHighlight(graphics, owner.highlight);
			}
		}
	}

	public Rectangle getBounds() {
		// The highlight bounds are added only under the same conditions in which paint draws the
		// highlight, so the repaint area matches what was drawn.
		return owner.hasHighlight()
				&& owner.highlight != null
				? bounds.getBounds().createUnion(owner.getHighlightBounds())
						.getBounds()
				: bounds.getBounds();
	}
}
