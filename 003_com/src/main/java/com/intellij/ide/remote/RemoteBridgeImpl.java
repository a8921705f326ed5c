package com.intellij.ide.remote;

import com.intellij.ide.inproduct.ActionTrackingState;

// A participant bound to how its actions are tracked; its step properties are reached by hidden keys.
public abstract class RemoteBridgeImpl implements ComponentProvider {
  protected final long bridgeKey;
  protected final ActionTrackingState trackingState;

  protected RemoteBridgeImpl(long key, ActionTrackingState trackingState) {
    this.bridgeKey = key;
    this.trackingState = trackingState;
  }
}
