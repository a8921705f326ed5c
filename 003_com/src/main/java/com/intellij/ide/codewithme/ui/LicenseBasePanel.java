/*
 * Base panel that holds an item and a packed key; subclasses set themselves up in configure.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBPanel;

// A licence panel bound to an item.
abstract class LicenseBasePanel<I> extends JBPanel<LicenseBasePanel<I>> {
  protected final I item;
  protected final long panelKey;

  LicenseBasePanel(int keyHigh, int keyMid, short keyLow, I item) {
    this.item = item;
    // keyHigh fills bits 32-63, the low 16 bits of keyMid fill 16-31 and those of keyLow fill
    // 0-15, so 1, 2, 3 gives 0x100020003.
    this.panelKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }

  abstract void configure(long key);
}
