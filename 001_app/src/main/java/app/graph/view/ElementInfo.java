package app.graph.view;

import javax.swing.text.Element;

/**
 * 문서 요소와 그 이름을 함께 보관하는 클래스
 */
final class ElementInfo {

	// 요소
	Element element;

	// 이름
	String name;

	/**
	 * Private, so instances are only created inside this class.
	 */
	private ElementInfo() {
	}
}
