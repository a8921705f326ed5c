package com.intellij.ide.buildinfo;

import com.intellij.ide.coroutines.ItemKey;

// The host name and product a licence session's channel is for.
public final class ChannelSpec {
  private final String hostName;
  private final ItemKey host;

  /**
   * Both values are stored as given; neither is checked for null.
   */
  public ChannelSpec(String hostName, ItemKey host) {
    this.hostName = hostName;
    this.host = host;
  }
}
