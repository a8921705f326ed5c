package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBPanel;

// A panel bound to a participant; subclasses lay themselves out in rebuildLayout. The flags are its flow guards.
abstract class HandlerPanel<H> extends JBPanel<HandlerPanel<H>> {
  private static int primary;
  private static int secondary;
  protected final H handler;
  protected final long panelKey;

  HandlerPanel(int keyHigh, int keyMid, H handler, short keyLow) {
    this.handler = handler;
    // keyHigh fills the top 32 bits, the low 16 bits of keyMid the next 16, and keyLow the bottom
    // 16: (1, 2, 3) gives 0x0000000100020003.
    this.panelKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }

  abstract void rebuildLayout(long key);

  static int primaryFlag() {
    return primary;
  }

  static int secondaryFlag() {
    return secondary;
  }
}
