package com.intellij.ide.buildinfo;

import java.util.Collection;

// Hands out a text and the data behind it; the data is reached by hidden keys.
interface DataProvider {
  /**
   * The only method keyed by three parts; the rest take one combined long.
   */
  int getDefaultCode(int inputId, int sessionId, short uniqueId);

  Settings getPayload(long codePoint);

  String invokeForString(long codePoint);

  String getText(long codePoint);

  Collection invokeForList(long codePoint);
}
