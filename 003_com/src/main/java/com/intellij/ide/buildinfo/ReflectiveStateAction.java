package com.intellij.ide.buildinfo;

import com.intellij.ide.coroutines.EventListener;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.Mode;

// A task a licence session starts for a product: its tag, the product, the load state it acts on, its mode, the
// listener told when it ends, and its title; its steps are reached by hidden keys.
final class ReflectiveStateAction extends ActionHandler2 {
  private final ShareSession session;
  private final String tag;
  private final ItemKey item;
  private final ActionHandler handler;
  private final Mode mode;
  private final EventListener listener;
  private final String title;

  /**
   * tag is the second argument and title the last; both are Strings, so swapping them compiles and
   * goes unnoticed. Every reference is kept as given, and none is checked for null.
   */
  ReflectiveStateAction(ShareSession session, String tag, ItemKey item, long key, ActionHandler handler, Mode mode,
                        EventListener listener, String title) {
    this.session = session;
    this.tag = tag;
    this.item = item;
    this.handler = handler;
    this.mode = mode;
    this.listener = listener;
    this.title = title;
  }
}
