// Stand-in for the host IDE's common message bundle.
package com.intellij;

public final class CommonBundle {
  public static String getCancelButtonText() {
    return "Cancel";
  }
}
