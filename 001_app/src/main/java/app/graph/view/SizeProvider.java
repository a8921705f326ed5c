package app.graph.view;

import app.graph.geom.Size;

/**
 * 노드 디스플레이, 최소 및 최대 크기를 결정하는 데 사용할 수 있는 인터페이스
 */
public interface SizeProvider {

	/**
	 * 노드 디스플레이의 최소 크기를 반환하는 메소드
	 * @param node 노드
	 * @return 지정된 노드 디스플레이의 최소 크기
	 */
	Size getMinimumSize(Graph node);

	/**
	 * 노드 디스플레이의 최대 크기를 반환하는 메소드
	 * @param node 노드
	 * @return 지정된 노드 디스플레이의 최대 크기
	 */
	Size getMaximumSize(Graph node);
}
