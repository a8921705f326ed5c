// Stand-in for the host IDE's listener of a tool window's tabs.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void contentRemoved(Content content) {}
}
