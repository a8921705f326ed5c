// Stand-in for the graph library's edge-creation mode: records mouse moves, drags and presses, and tracks a trigger key.
package app.graph.view;

import app.graph.model.Node2;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class MouseGestureHandler extends ModeHandlerBase {
    MouseEvent lastMove, lastDrag, lastPress;
    Axis view;
    boolean active = true;
    boolean modifierHeld;
    boolean keyLocked;
    boolean keyTracking;
    int triggerKeyCode = KeyEvent.VK_UNDEFINED;
    KeyMouseForwarder keyForwarder;
    int gesturesFinished;

    public MouseGestureHandler(GraphComponent component) {
        super(component);
    }

    GraphComponent hitView() {
        return view != null ? view : component;
    }

    public boolean isActive() {
        return active;
    }

    public int getModifierMask() {
        return InputEvent.SHIFT_MASK;
    }

    public void mouseMoved(MouseEvent e) {
        lastMove = e;
        modifierHeld = (e.getModifiers() & getModifierMask()) != 0;
    }

    public void mouseDragged(MouseEvent e) {
        lastDrag = e;
        modifierHeld = (e.getModifiers() & getModifierMask()) != 0;
    }

    public void mousePressed(MouseEvent e) {
        lastPress = e;
    }

    /** Starts a key gesture: the forwarder replays mouse events while the trigger key is held. */
    public void startKeyGesture(int keyCode) {
        triggerKeyCode = keyCode;
        keyTracking = true;
        keyForwarder = new KeyMouseForwarder(this);
        component.addKeyListener(keyForwarder);
    }

    public void finishKeyGesture() {
        keyTracking = false;
        gesturesFinished++;
    }

    /** An edge may start at any node other than the one it is dragged from. */
    public boolean acceptSourceNode(Node2 node, double x, double y) {
        return node != null;
    }

    static boolean isModifierHeld(MouseGestureHandler h) {
        return h.modifierHeld;
    }

    static boolean isKeyLocked(MouseGestureHandler h) {
        return h.keyLocked;
    }

    static boolean isKeyTracking(MouseGestureHandler h) {
        return h.keyTracking;
    }

    static int getTriggerKeyCode(MouseGestureHandler h) {
        return h.triggerKeyCode;
    }

    static KeyMouseForwarder setKeyForwarder(MouseGestureHandler h, KeyMouseForwarder f) {
        h.keyForwarder = f;
        return f;
    }
}
