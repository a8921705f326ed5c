package app.graph.view;

import app.graph.support.ViewportChangeListener;

/**
 * 뷰포트 변경을 수신하고 처리하는 리스너 클래스
 * - 인터페이스:
 *   - ViewportChangeListener: 뷰포트 변경을 수신하는 인터페이스
 */
class DelegatingViewportListener implements ViewportChangeListener {
	private final ViewportController owner;
	private final ViewportChangeListener delegate;

	DelegatingViewportListener(ViewportController owner) {
		this.owner = owner;
		this.delegate = new ViewportAdapter(owner.viewport);
	}

	/**
	 * 줌 값이 변경될 때 호출되는 메소드
	 * @param zoom 줌 값
	 */
	public void zoomChanged(double zoom) {
		// The wrapped adapter runs first, so the owner's listener sees the viewport already
		// updated; a null listener is skipped.
		delegate.zoomChanged(zoom);
		if(owner.listener != null) owner.listener.update();

	}

	/**
	 * 위치가 변경될 때 호출되는 메소드
	 * @param ref 위치 값
	 */
	public void positionChanged(double ref) {
		delegate.positionChanged(ref);
		if(owner.listener != null) owner.listener.update();

	}
}
