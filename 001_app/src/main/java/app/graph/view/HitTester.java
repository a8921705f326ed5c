package app.graph.view;

import java.util.Iterator;

import app.graph.model.Node;
import app.graph.support.FilteredIterator;

/**
 * 히트 테스트 수행 클래스
 * 
 * <p>이 클래스는 Graph Application에서 다음과 같은 역할을 담당합니다:
 * <ul>
 *   <li>마우스 클릭 위치의 그래프 요소 감지</li>
 *   <li>다양한 요소 타입 구분</li>
 *   <li>히트 영역 계산</li>
 * </ul>
 * 
 * <p>Graph Application에서는 다음과 같이 활용됩니다:
 * <ul>
 *   <li>노드 클릭 감지</li>
 *   <li>엣지 클릭 감지</li>
 *   <li>라벨 클릭 감지</li>
 *   <li>포트 클릭 감지</li>
 * </ul>
 *
 * @see HitResult 히트 테스트 결과
 * @see HitTestProvider 히트 테스트 제공자 인터페이스
 */
public class HitTester implements HitTestProvider {

	// 그래프 컴포넌트
	private GraphComponent view;

	public HitTester(GraphComponent v) {
		this.view = v;
	}

	/**
	 * 히트 테스트를 수행합니다.
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @param hitMask 히트 마스크
	 * @param checkRecursive 재귀적 체크 여부
	 * @return 히트 결과
	 */
	public HitResult hitTest(double wx, double wy, int hitMask, boolean checkRecursive) {
		HitResult hr = createHitResult(getView(), getGraph(), wx, wy, hitMask, checkRecursive); // 히트 결과
		// 노드 라벨이 맞은 경우 라벨 아래의 포트나 노드를 다시 검사
		if (checkRecursive && (hitMask & 0x10) != 0 && hr.hasLabelHit()) {
			if (hr.getNodeLabel().isLocked()) {
				return hr;
			}
			// With both bit 1 and bit 0x40 set, a port under the label wins over its node. Ports
			// are only looked up for LabelLookup labels.
			if ((hitMask & 1) != 0 && (hitMask & 0x40) != 0) {
				NodeLabel l = hr.getNodeLabel();
				Graph n = l.getOwnerGraph();
				if (n != null) {
					Node node;
					if (l.getLookup() instanceof LabelLookup){
						NodePort p = LabelLookup.findPort(n, l.getParameterId());
						if (p != null && p.isHittable() && p.contains(wx, wy))
							return forPort(p);
						else if ((node = n.getNode()) != null && n.containsPoint(wx, wy))
							return forNode(node);
					} else if ((node = n.getNode()) != null && n.containsPoint(wx, wy))
						return forNode(node);
				}
			} else if ((hitMask & 1) != 0) {
				NodeLabel l = hr.getNodeLabel();
				Graph n = l.getOwnerGraph();
				Node node;
				if (n != null && (node = n.getNode()) != null && n.containsPoint(wx, wy))
					return forNode(node);
			} else if ((hitMask & 0x40) != 0) {
				NodeLabel l = hr.getNodeLabel();
				Graph n = l.getOwnerGraph();
				if (n != null && l.getLookup() instanceof LabelLookup) {
					NodePort p = LabelLookup.findPort(n, l.getParameterId());
					if (p != null && p.isHittable() && p.contains(wx, wy))
						return forPort(p);
				}
			}
			return hr;
		}
		return hr;
	}

	protected HitResult createHitResult(GraphComponent v,
			NodeRealizer c,
			double wx,
			double wy,
			int hitMask,
			boolean checkRecursive) {

		Iterator it = hitCandidates(v, c, hitMask);

		return new HitResult(c, it, wx, wy, checkRecursive);
	}

	protected GraphComponent getView() {
		return view;
	}

	protected NodeRealizer getGraph() {
		return getView().getGraph();
	}

	private static Iterator hitCandidates(GraphComponent view, NodeRealizer g, int hitMask) {
		HitSource hitSource; // 히트 소스
		if (view.getLayer() instanceof ViewLayer) {
			ViewLayer via = (ViewLayer) view.getLayer();
			// At or above the zoom threshold the detailed hit source is used; below it, the simple
			// one.
			hitSource = view.getZoom() >= view.getZoomThreshold()
					? via.detailedHitSource() : via.simpleHitSource();
		} else {
			// A layer that is not a ViewLayer gets an empty source, so nothing is hit.
			hitSource = new EmptyHitSource();
		}

		// Unless the property is exactly Boolean.TRUE, including when it is absent, candidates are
		// passed through HitFilter.
		if (!Boolean.TRUE.equals(view.getClientProperty("Graph2DView.hitTestInvisibleElements"))) {
			boolean evaluate = true; // 확인 여부
			return new FilteredIterator(hitSource.iterate(g, hitMask),
					new HitFilter(g, evaluate, evaluate, evaluate, evaluate));
		} else {
			return hitSource.iterate(g, hitMask);
		}
	}

	/**
	 * 노드 히트 결과를 생성합니다.
	 * @param n 노드
	 * @return 히트 결과
	 */
	private static HitResult forNode(Node n) {
		HitResult hr = new HitResult(); // 히트 결과
		hr.setNode(n);
		return hr;
	}

	/**
	 * 포트 히트 결과를 생성합니다.
	 * @param p 포트
	 * @return 히트 결과
	 */
	private static HitResult forPort(NodePort p) {
		HitResult hr = new HitResult(); // 히트 결과
		hr.setPort(p);
		return hr;
	}
}
