package app.graph.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

/**
 * 수정자 키 상태가 바뀌면 마지막 마우스 이벤트를 다시 전달하는 키 리스너 클래스
 *
 */
class KeyMouseForwarder implements KeyListener {
	private final MouseGestureHandler owner;

	KeyMouseForwarder(MouseGestureHandler owner) {
		this.owner = owner;
	}

	/**
	 * 마우스 이벤트 전달
	 * @param e 키 이벤트
	 */
	private void check(KeyEvent e) {
		// Replays only while the gesture handler is active and the modifier state differs from the
		// one it last saw.
		if (!owner.isActive()) {
			return;
		}
		// 수정자 마스크에 있는 수정자가 눌려 있는지 여부
		boolean modDown = (e.getModifiers() & owner.getModifierMask()) != 0;
		// 수정자 키 상태가 변경되었는지 확인
		if (modDown == MouseGestureHandler.isModifierHeld(owner)) {
			return;
		}
		// Nothing is replayed until both a move and a drag have been recorded.
		if (owner.lastMove == null || owner.lastDrag == null) {
			return;
		}
		// The drag is newer, so it is replayed unless a press came at the same time or later.
		if (owner.lastMove.getWhen() < owner.lastDrag.getWhen()) {
			// 마지막 누름 이벤트가 마지막 드래그 이벤트보다 최신이면 종료
			if (owner.lastPress != null && owner.lastPress.getWhen() >= owner.lastDrag.getWhen())
				return;
			/** 마지막 MouseDragged 이벤트를 다시 전송 */
			MouseEvent m =
					new MouseEvent(owner.lastDrag.getComponent(), owner.lastDrag.getID(),
							owner.lastDrag.getWhen() + 1, e.getModifiersEx(), owner.lastDrag.getX(),
							owner.lastDrag.getY(), 0, false);
			// The copy is stamped one tick later and carries the current key modifiers, so the
			// handler sees the drag again under the new modifier state.
			owner.mouseDragged(m);
			return;
		}
		// The move is replayed only if no press followed it.
		if (owner.lastPress == null || owner.lastPress.getWhen() < owner.lastMove.getWhen()) {
			MouseEvent m =
					new MouseEvent(owner.lastMove.getComponent(), owner.lastMove.getID(),
							owner.lastMove.getWhen() + 1, e.getModifiersEx(), owner.lastMove.getX(),
							owner.lastMove.getY(), 0, false);

			owner.mouseMoved(m);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// 아무 동작 없음
	}

	@Override
	public void keyPressed(KeyEvent e) {
		check(e);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// 마우스 이벤트 전송
		check(e);
		// Releasing the trigger key ends a key gesture unless the key is locked.
		if (!MouseGestureHandler.isKeyLocked(owner) && MouseGestureHandler.isKeyTracking(owner)) {
			int kc = MouseGestureHandler.getTriggerKeyCode(owner); // 트리거 키 코드
			if (kc != KeyEvent.VK_UNDEFINED && e.getKeyCode() == kc) {
				owner.finishKeyGesture();
			}
		}
		// Once tracking has stopped, the forwarder detaches itself and clears the owner's
		// reference.
		if (!MouseGestureHandler.isKeyTracking(owner)) {
			owner.component.removeKeyListener(this);
			MouseGestureHandler.setKeyForwarder(owner, null);
		}
	}
}
