// Stand-in for the linking helper that the string hiding's call sites bootstrap through; its bootstrap method's
// name is hidden, so no call site can be linked to it.
package com.jetbrains.python;

public final class BootstrapHelper {
  private BootstrapHelper() {
  }
}
