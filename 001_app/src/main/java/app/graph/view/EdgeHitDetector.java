package app.graph.view;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

import app.graph.model.Edge;

/**
 * 에지 경로에 대한 히트 테스트를 수행하는 클래스
 * PathHandler를 구현하여 좌표가 에지의 어느 구간에 닿는지 판정
 *
 */
public class EdgeHitDetector implements PathHandler {

	/**
	 * 지정한 좌표가 에지에 닿는지 확인
	 * @param edge 해당 에지
	 * @param bends 벤드 리스트
	 * @param shape 그래프 경로
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 에지에 닿으면 true, 아니면 false
	 */
	public boolean isHit(EdgeBase edge, BendList bends, GeneralPath shape, double wx, double wy) {
		if (!edge.isSelectable())
			return false;

		// Index 0 means no segment, so any positive index counts as a hit.
		boolean hit = hitSegmentIndex(edge, bends, shape, wx, wy) > 0;
		if (hit) {
			// 좌표가 에지의 양끝점에서 5 이내이면 히트로 간주하지 않음
			// source Anchor, target Anchor: 엣지의 양끝단
			hit = hit && !(edge.getSourcePoint().distanceSq(wx, wy) < 25.0D)
					&& !(edge.getTargetPoint().distanceSq(wx, wy) < 25.0D);
		}

		return hit;
	}

	/**
	 * 지정한 좌표가 닿는 에지 구간의 번호를 결정
	 * @param edge 해당 edge
	 * @param bends 벤드 리스트
	 * @param shape 그래프 경로
	 * @param wx 월드 X 좌표
	 * @param wy 월드 Y 좌표
	 * @return 히트된 구간 번호, 없으면 0
	 */
	public int hitSegmentIndex(EdgeBase edge, BendList bends, GeneralPath shape, double wx, double wy) {
		// 벤드가 하나인 셀프 루프는 원 모양으로 판정
		Edge e = edge.getEdge();
		// A self-loop with exactly one bend is treated as a circle whose diameter runs from the
		// anchor to the bend.
		if (e != null && e.isLoop() && bends.size() == 1) {

			Graph n = ((NodeRealizer)e.getGraph()).getNodeRealizer(e.getSourceIndex());//The node
			if(n.containsPoint(wx, wy)) return 0;

			Bend b = (Bend) bends.getLast();//The last bend
			double bendX = b.getX();
			double bendY = b.getY();

			Point2D bend = new Point2D.Double(bendX, bendY);

			double anchorX = edge.getAnchor().xOn(n);
			double anchorY = edge.getAnchor().yOn(n);

			double anchorR = new Point2D.Double(anchorX, anchorY).distance(bend);
			double augment = 5.0D;
			// Example: an anchor-to-bend distance of 40 gives an outer diameter of 50 and an inner
			// diameter of 30. That is a band 5 units either side of the drawn circle.
			double outerR = anchorR + 2 * augment;


			double circleCenterX = (bendX + anchorX) / 2.0D;
			double circleCenterY = (bendY + anchorY) / 2.0D;
			double circleX = circleCenterX - outerR / 2.0D;
			double circleY = circleCenterY - outerR / 2.0D;
			Ellipse2D.Double bounding = new Ellipse2D.Double(circleX, circleY, outerR, outerR);
			if(!bounding.contains(wx, wy)) return 0;

			double smaller = anchorR > 2 * augment? anchorR - 2 * augment : 0;

			if(smaller > 0){
				bounding = new Ellipse2D.Double(circleCenterX - smaller / 2.0D, circleCenterY - smaller / 2.0D, smaller, smaller);
				if(bounding.contains(wx, wy)) return 0;
			}

			// The sign of the cross product tells which side of the anchor-bend line the point is
			// on: segment 1 on one side, segment 2 on the other.
			return (wx - anchorX) * (bendY - anchorY) + (wy - anchorY) * (anchorX - bendX) < 0.0D ? 1 : 2;
		}

		// 소스 점 정보 취득
		Point2D nA = edge.getSourcePoint();
		double x1 = nA.getX(); // 에지에서 해당 점이 위치한 X 좌표
		double y1 = nA.getY(); // 에지에서 해당 점이 위치한 Y 좌표

		// 양끝 노드 밖에 있는 벤드 목록
		ArrayList allBends = new ArrayList();

		// 소스 점부터 벤드를 거쳐 각 구간에서
		// 좌표 (wx, wy)가 5 픽셀 이내에 있는지 검사
		int i = 1 + collectHits(edge, bends, allBends);

		for (int j = 0; j < allBends.size(); j++, i++) {

			Bend b = (Bend) allBends.get(j);
			double x2 = b.getX();
			double y2 = b.getY();
			double distSq = Line2D.ptSegDistSq(x1, y1, x2, y2, wx, wy);

			// The test is strict, so a point exactly 5 units away is not a hit.
			int diff = distSq < 25.0D ? -1 : distSq == 25.0D ? 0 : 1;

			if (diff < 0) return i;

			x1 = x2;
			y1 = y2;
		}

		// 마지막 점과 타겟 점 사이 구간 검사
		Point2D nC = edge.getTargetPoint();

		double x2 = nC.getX();
		double y2 = nC.getY();

		double distSq = Line2D.ptSegDistSq(x1, y1, x2, y2, wx, wy);

		int diff = distSq < 25.0D ? -1 : distSq == 25.0D ? 0 : 1;

		if (diff < 0)
			return i;

		// 해당하는 구간이 없으면 0을 반환
		return 0;
	}

	 /**
	 * 양끝 노드 안에 있는 벤드를 제외한 벤드 목록을 만든다
	 * @param edge	대상 에지
	 * @param bends	에지의 벤드 리스트
	 * @param allBends 결과 벤드를 담을 리스트
	 * @return 소스 노드 안에 있는 벤드 수
	 */
	private static int collectHits(EdgeBase edge, BendList bends, ArrayList allBends) {
		// reset the ArrayList
		allBends.clear();

		// 모든 벤드들을 포함시킨다
		allBends.addAll(bends);

		// 소스 노드 안에 있는 앞쪽 벤드를 제거하고 그 수를 센다
		int numHits = 0;
		// Removes leading bends that lie inside the source node, stopping at the first bend
		// outside it.
		while (!allBends.isEmpty()) {
			Bend b = (Bend) allBends.get(0);
			if (edge.getSourceGraph().containsPoint(b.getX(), b.getY())) {
				allBends.remove(b);
				numHits++;
			} else {
				break;
			}
		}
		// Reversing lets the same front-to-back scan strip the trailing bends inside the target
		// node. The second reverse restores the original order.
		java.util.Collections.reverse(allBends);

		// 타겟 노드 안에 있는 뒤쪽 벤드를 제거
		while (!allBends.isEmpty()) {
			Bend b = (Bend) allBends.get(0);
			if (edge.getTargetGraph().containsPoint(b.getX(), b.getY())) {
				allBends.remove(b);
			} else {
				break;
			}
		}

		//Reverse again
		java.util.Collections.reverse(allBends);
		return numHits;
	}
}
