package com.intellij.ide.coroutines;

// The licence state of a product or plugin; its members are reached by hidden keys.
public class ConnectionInfo {
  private final ItemKey key;
  private final ItemDescriptor descriptor;
  private final boolean installed;
  private final boolean available;

  /**
   * seed is taken but not stored; the key, descriptor and both flags are kept as given.
   */
  public ConnectionInfo(long seed, ItemKey key, ItemDescriptor descriptor, boolean installed, boolean available) {
    this.key = key;
    this.descriptor = descriptor;
    this.installed = installed;
    this.available = available;
  }
}
