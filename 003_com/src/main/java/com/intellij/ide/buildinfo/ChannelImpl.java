package com.intellij.ide.buildinfo;

import com.intellij.ide.inproduct.ErrorDialogs;
import com.intellij.ide.inproduct.ItemNameProvider;

// A licence session's channel: the licence error UI, for the session it belongs to.
final class ChannelImpl extends ErrorDialogs {
  private final ShareSession session;

  /**
   * ErrorDialogs is built first, so any code it runs during construction sees session as null.
   */
  ChannelImpl(ShareSession session, ItemNameProvider context, long key) {
    super(context, key);
    this.session = session;
  }
}
