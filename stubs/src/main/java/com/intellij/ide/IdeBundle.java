// Stand-in for the host IDE's message bundle.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  // The host's message bundle isn't shipped: a key stands for its own text.
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
