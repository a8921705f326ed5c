// Stand-in for the host licensing's handle of a step-property binding.
package com.intellij.ide.tracking.inproduct.remote;

import com.intellij.openapi.Disposable;

public final class RemoteResult implements Disposable {
  private final Runnable unbind;

  public RemoteResult(Runnable unbind) {
    this.unbind = unbind;
  }

  // Ends the binding: its listener is told no more.
  @Override
  public void dispose() {
    unbind.run();
  }
}
