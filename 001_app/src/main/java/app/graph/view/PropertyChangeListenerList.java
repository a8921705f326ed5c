package app.graph.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * 속성 변화 리스너 리스트 클래스
 * - 인터페이스:
 *   - PropertyChangeListener: 속성 변화를 수신하는 인터페이스
 */
final class PropertyChangeListenerList extends ArrayList implements PropertyChangeListener {

    /**
     * 속성 변화 처리 메소드
     * @param evt 속성 변화 이벤트
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // 리스너 목록의 모든 리스너에 대해 속성 변화 처리
        for (int i = 0; i < this.size(); i++) {
            // 현재 리스너의 속성 변화 메소드 호출
            ((PropertyChangeListener) this.get(i)).propertyChange(evt);
        }
    }
}
