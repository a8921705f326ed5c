// Stand-in for the host's stack of popups shown now: the newest one gets keys first.
package com.intellij.openapi.ui.popup;

import java.util.ArrayDeque;
import java.util.Deque;

public final class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final Deque<JBPopup> popups = new ArrayDeque<>();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  public synchronized void onPopupShown(JBPopup popup) {
    popups.push(popup);
  }

  public synchronized void onPopupHidden(JBPopup popup) {
    popups.remove(popup);
  }

  public synchronized JBPopup getFocusedPopup() {
    return popups.peek();
  }
}
