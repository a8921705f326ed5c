// Stand-in for the host's status-bar progress panel: the client property that marks its stand-in balloons.
package com.intellij.openapi.wm.impl.status;

public final class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = new Object();
}
