package app.graph.view;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.graph.model.Edge;
import app.graph.model.EdgeSet;
import app.graph.model.Node;
import app.graph.model.NodeSet;

/**
 * 컨텍스트 메뉴 마우스 핸들러 클래스
 * 
 * <p>이 클래스는 Graph Application에서 다음과 같은 역할을 담당합니다:
 * <ul>
 *   <li>마우스 오른쪽 클릭 시 컨텍스트 메뉴 표시</li>
 *   <li>다양한 객체 타입에 대한 팝업 메뉴 제공</li>
 *   <li>마우스 클릭 위치에 따른 적절한 메뉴 선택</li>
 * </ul>
 * 
 * <p>Graph Application에서는 다음과 같이 활용됩니다:
 * <ul>
 *   <li>노드에 대한 컨텍스트 메뉴 제공</li>
 *   <li>엣지에 대한 컨텍스트 메뉴 제공</li>
 *   <li>라벨에 대한 컨텍스트 메뉴 제공</li>
 *   <li>배경에 대한 컨텍스트 메뉴 제공</li>
 *   <li>선택 영역에 대한 컨텍스트 메뉴 제공</li>
 * </ul>
 *
 * @see ModeHandlerBase 모드 핸들러 기본 클래스
 * @see HitResult 히트 테스트 결과 정보
 * @see GraphComponent 그래프 컴포넌트
 */
public abstract class ContextMenuMouseHandler extends ModeHandlerBase {

	// 팝업 표시 전에 히트된 요소를 선택할지 여부
	private boolean popupEnabled = true;

	// 마우스 버튼이 눌러져 있는지 여부
	private boolean pressed;

	// 팝업 리스너가 설정하는 재활성화 작업
	private Runnable reactivator;

	/**
	 * 기본 생성자
	 */
	public ContextMenuMouseHandler() {
		// 기본 생성자
	}

	/**
	 * 지정된 컴포넌트를 사용하는 생성자
	 * @param client 클라이언트 컴포넌트
	 */
	public ContextMenuMouseHandler(GraphComponent client) {
		super(client);
	}

	/**
	 * 마우스 누름 이벤트 처리
	 * @param e 마우스 이벤트
	 */
	public void mousePressed(MouseEvent e) {
		// The flag is set for every button, but only a popup-trigger or right-button press opens a
		// menu.
		pressed = true;
		// 왼쪽 버튼이 아닌, 즉 사용자가 팝업 메뉴를 요청한 경우에만 팝업을 표시합니다.
		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
			// Kept before the menu is built so that handlers that read the last event see this
			// press.
			lastMouseEvent = e;
			double wx = toWorldX(e.getX());
			double wy = toWorldY(e.getY());
			showContextMenu(wx, wy);
		}
	}

	/**
	 * 부모 핸들러를 다시 활성화합니다.
	 */
	public void reactivateParent() {
		super.reactivateParent();
	}

	/**
	 * 마우스 이벤트를 처리하는 메소드
	 *
	 * <p>이 메소드는 마우스 버튼이 놓였을 때 호출됩니다.
	 * pressed 변수를 false로 설정하고, reactivator가 null이 아닐 경우
	 * 부모 핸들러를 다시 활성화합니다.</p>
     *
	 * @param e 마우스 이벤트 객체
	 */
	public void mouseReleased(MouseEvent e) {
		pressed = false;
		// The parent handler is only reactivated here once a reactivator has been set.
		if (reactivator != null) {
			reactivateParent();
		}
	}

	// 히트 타입 정수 상수
	private static final int NODE = 0;
	/**
	 * The public constants alias the private ones, so the values 0 to 8 are the only hit types
	 * that classifyHit, applySelection and getPopup understand.
	 */
	public static final int NODE_HIT = NODE;
	private static final int BEND = 1;
	public static final int BEND_HIT = BEND;
	private static final int EDGE_LABEL = 2;
	public static final int EDGE_LABEL_HIT = EDGE_LABEL;
	private static final int EDGE = 3;
	public static final int EDGE_HIT = EDGE;
	private static final int NODE_LABEL = 4;
	public static final int NODE_LABEL_HIT = NODE_LABEL;
	private static final int PAPER = 5;
	public static final int PAPER_HIT = PAPER;
	private static final int SELECTION = 6;
	public static final int SELECTION_HIT = SELECTION;
	private static final int NO_ACTION = 7;
	public static final int NO_HIT = NO_ACTION;
	private static final int NODE_PORT = 8;
	public static final int NODE_PORT_HIT = NODE_PORT;

	/**
	 * 히트 결과를 분류합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 히트 타입
	 */
	protected int classifyHit(HitResult hit, double wx, double wy) {
		// The checks run in priority order and the first match wins, so a bend beats an edge
		// label, and an edge label beats its edge.
		if (isNodeHit(hit, wx, wy))
			return NODE;
		else if (isBendHit(hit, wx, wy)) {
			return BEND;
		} else if (isEdgeLabelHit(hit, wx, wy))
			return EDGE_LABEL;
		else if (isEdgeHit(hit, wx, wy))
			return EDGE;
		else if (isNodePortHit(hit, wx, wy))
			return NODE_PORT;
		else if (isNodeLabelHit(hit, wx, wy))
			return NODE_LABEL;
		else if (isSelectionHit(hit, wx, wy))
			return SELECTION;
		else if (isPaperHit(hit, wx, wy))
			return PAPER;
		return NO_ACTION;
	}

	/**
	 * 선택 상태를 적용합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @param hitType 히트 타입
	 */
	protected void applySelection(HitResult hit, double wx, double wy, int hitType) {
		// Every case except SELECTION clears the current selection first, so only the hit element
		// ends up selected. SELECTION keeps the existing selection, and unknown types change
		// nothing.
		NodeRealizer c = getRealizer(); // 컴포넌트
		switch (hitType) {
			case NODE:
				clearSelection(c); // 에디터 선택 영역의 모든 요소를 선택 해제
				setNodeSelected(c, hit.getNode(), true);
				break;
			case BEND:
				clearSelection(c);
				setBendSelected(c, hit.getBend(), true);
				break;
			case EDGE_LABEL:
				clearSelection(c);
				setItemSelected(c, hit.getEdgeLabel(), true);
				break;
			case EDGE:
				clearSelection(c);
				setEdgeSelected(c, hit.getEdge(), true);
				break;
			case NODE_LABEL:
				clearSelection(c);
				setItemSelected(c, hit.getNodeLabel(), true);
				break;
			case PAPER:
				clearSelection(c);
				break;
			case SELECTION:
				break;
			case NODE_PORT:
				clearSelection(c);
				setPortSelected(c, hit.getNodePort(), true);
				break;
		}
	}

	/**
	 * 선택된 항목이 있는지 확인합니다.
	 * @param c 컴포넌트
	 * @return 선택된 항목이 있으면 true
	 */
	protected boolean hasSelection(NodeRealizer c) {
		return c.hasSelectedItems();
	}

	/**
	 * 선택을 해제합니다.
	 * @param c 컴포넌트
	 */
	protected void clearSelection(NodeRealizer c) { c.clearSelection(); }

	/**
	 * 포트의 선택 상태를 설정합니다.
	 * @param c 컴포넌트
	 * @param node 포트
	 * @param v 선택 상태
	 */
	protected void setPortSelected(NodeRealizer c, NodePort node, boolean v) {
		node.setSelected(v);
	}

	/**
	 * 노드의 선택 상태를 설정합니다.
	 * @param c 컴포넌트
	 * @param node 노드
	 * @param v 선택 상태
	 */
	protected void setNodeSelected(NodeRealizer c, Node node, boolean v) {
		c.setSelected(node, v);
	}

	/**
	 * 아이템의 선택 상태를 설정합니다.
	 * @param c 컴포넌트
	 * @param item 아이템
	 * @param v 선택 상태
	 */
	protected void setItemSelected(NodeRealizer c, Item item, boolean v) {
		c.setSelected(item, v);
	}

	/**
	 * 엣지 선택 상태 설정
	 * @param c 그래프 컴포넌트
	 * @param e 엣지
	 * @param v 선택 여부
	 */
	protected void setEdgeSelected(NodeRealizer c, Edge e, boolean v) {
		c.setSelected(e, v);
	}

	/**
	 * 벤드 선택 상태 설정
	 * @param c 그래프 컴포넌트
	 * @param b 벤드
	 * @param v 선택 여부
	 */
	protected void setBendSelected(NodeRealizer c, Bend b, boolean v) {
		b.setSelected(v);
	}

	/**
	 * 팝업 메뉴 표시
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 */
	protected void showContextMenu(double wx, double wy) {
		NodeRealizer c = getRealizer();
		PopupHideListener popupHideListener = new PopupHideListener(this); // 팝업이 숨겨졌을 때 호출되는 이벤트 리스너
		HitResult hit = hitTest(wx, wy); // 히트 테스트 결과 정보
		int hitType = classifyHit(hit, wx, wy); // 히트 타입
		JPopupMenu popup = getPopup(hit, wx, wy, hitType);
		// A null or empty menu shows nothing and leaves the selection untouched; the parent
		// handler gets control back at once.
		if (popup == null || popup.getComponentCount() == 0) {
			reactivateParent();
			return;
		}
		// The listener is registered before the menu is shown so the hide event is not missed.
		popup.addPopupMenuListener(popupHideListener);

		// When disabled, the menu opens over whatever selection already exists.
		if (popupEnabled) {
			applySelection(hit, wx, wy, hitType);
		}

		// Repainted after the selection change and before the menu opens, so the menu appears over
		// the updated selection.
		c.refresh();
		showPopup(popup, wx, wy);
	}

	/**
	 * 히트 타입에 따른 팝업 메뉴를 가져옵니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @param hitType 히트 타입
	 * @return 팝업 메뉴
	 */
	protected JPopupMenu getPopup(HitResult hit, double wx, double wy, int hitType) {
		// Hit types with no case here, such as NO_ACTION, give null, which showContextMenu treats
		// as "no menu".
		switch (hitType) {
			case NODE:
				return getNodePopup(hit.getNode());
			case BEND:
				return getBendPopup(hit.getBend());
			case EDGE_LABEL:
				return getEdgeLabelPopup(hit.getEdgeLabel());
			case EDGE:
				return getEdgePopup(hit.getEdge());
			case NODE_LABEL:
				return getNodeLabelPopup(hit.getNodeLabel());
			case PAPER:
				return getPaperPopup(wx, wy);
			case SELECTION:
				return getSelectionPopup(wx, wy);
			case NODE_PORT:
				return getNodePortPopup(hit.getNodePort());
		}
		return null;
	}

	/**
	 * 팝업 메뉴를 표시합니다.
	 * @param popup 팝업 메뉴
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 */
	protected void showPopup(JPopupMenu popup, double wx, double wy) {
		component.showPopupMenu(popup, wx, wy);
	}

	/**
	 * 노드 팝업 메뉴를 생성합니다.
	 * @param node 노드
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getNodePopup(Node node) {
		// Each default factory returns an empty menu, which showContextMenu treats like null. A
		// menu only appears when a factory is overridden to add items.
		return new JPopupMenu();
	}

	/**
	 * 벤드 팝업 메뉴를 생성합니다.
	 * @param b 벤드
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getBendPopup(Bend b) {
		return new JPopupMenu();
	}

	/**
	 * 엣지 팝업 메뉴를 생성합니다.
	 * @param edge 엣지
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getEdgePopup(Edge edge) {
		return new JPopupMenu();
	}

	/**
	 * 페이퍼 팝업 메뉴를 생성합니다.
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getPaperPopup(double wx, double wy) {
		return new JPopupMenu();
	}

	/**
	 * 선택 팝업 메뉴를 생성합니다.
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getSelectionPopup(double wx, double wy) {
		return new JPopupMenu();
	}

	/**
	 * 엣지 라벨 팝업 메뉴를 생성합니다.
	 * @param l 엣지 라벨
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getEdgeLabelPopup(EdgeLabel l) {
		return new JPopupMenu();
	}

	/**
	 * 노드 포트 팝업을 생성합니다.
	 * @param p 노드 포트
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getNodePortPopup(NodePort p) {
		return new JPopupMenu();
	}

	/**
	 * 노드 라벨 팝업을 생성합니다.
	 * @param l 노드 라벨
	 * @return 팝업 메뉴
	 */
	public JPopupMenu getNodeLabelPopup(NodeLabel l) {
		return new JPopupMenu();
	}

	/**
	 * 팝업 표시 전에 히트된 요소를 선택할지 여부를 설정합니다.
	 * @param b 선택 여부
	 */
	public void setPopupEnabled(boolean b) {
		popupEnabled = b;
	}

	/**
	 * 팝업 표시 전에 히트된 요소를 선택할지 여부를 가져옵니다.
	 * @return 선택 여부
	 */
	public boolean getPopupEnabled() {
		return popupEnabled;
	}

	/**
	 * 노드 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 노드 히트이면 true
	 */
	private boolean isNodeHit(HitResult hit, double wx, double wy) {
		// With nesting enabled, a node still counts as hit when at most one node is selected;
		// otherwise any selected node sends the click on to the later checks.
		NodeSet selectedNodes = getRealizer().getSelectedNodes();
		Node n = hit.getNode(); // 히트된 노드
		if (getNestedEnabled()) {
			return n != null && selectedNodes.size() <= 1;
		} else {
			return n != null && selectedNodes.size() == 0;
		}

	}

	/**
	 * 엣지 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 엣지 히트이면 true
	 */
	private boolean isEdgeHit(HitResult hit, double wx, double wy) {
		EdgeSet es = getRealizer().getSelectedEdges();
		// With two or more selected edges, the click falls through to the label, selection and
		// paper checks.
		return hit.getEdge() != null && es.size() <= 1;
	}

	/**
	 * 벤드 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 벤드 히트이면 true
	 */
	private boolean isBendHit(HitResult hit, double wx, double wy) {
		return hit.getBend() != null;
	}

	/**
	 * 포트 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 포트 히트이면 true
	 */
	private boolean isNodePortHit(HitResult hit, double wx, double wy) {
		return hit.getNodePort() != null;
	}

	/**
	 * 노드 라벨 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 노드 라벨 히트이면 true
	 */
	private boolean isNodeLabelHit(HitResult hit, double wx, double wy) {
		return hit.getNodeLabel() != null;
	}

	/**
	 * 엣지 라벨 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 엣지 라벨 히트이면 true
	 */
	private boolean isEdgeLabelHit(HitResult hit, double wx, double wy) {
		return hit.getEdgeLabel() != null;
	}

	/**
	 * 선택 영역 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 선택 영역 히트이면 true
	 */
	private boolean isSelectionHit(HitResult hit, double wx, double wy) {
		NodeRealizer c = getRealizer();
		return hasSelection(c);
	}

	/**
	 * 페이퍼 히트인지 확인합니다.
	 * @param hit 히트 결과
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 페이퍼 히트이면 true
	 */
	private boolean isPaperHit(HitResult hit, double wx, double wy) {
		NodeRealizer c = getRealizer();
		return !hasSelection(c);
	}

	/**
	 * Defaults to true, so a single selected node does not block a node hit.
	 */
	private boolean nestedEnabled = true;

	/**
	 * 노드가 하나 선택되어 있을 때도 노드 히트로 처리할지 여부를 설정합니다.
	 * @param v 노드 히트 처리 여부
	 */
	public void setNestedEnabled(boolean v) {
		nestedEnabled = v;
	}

	/**
	 * 노드가 하나 선택되어 있을 때도 노드 히트로 처리하는지 여부를 확인합니다.
	 * @return 노드 히트 처리 여부
	 */
	public boolean getNestedEnabled() {
		return nestedEnabled;
	}
}
