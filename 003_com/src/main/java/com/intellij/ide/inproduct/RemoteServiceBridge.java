package com.intellij.ide.inproduct;

import com.intellij.ide.consent.ConsentModel;
import com.intellij.ide.coroutines.ItemKey;

// The wizard backend for one item (details, requests, consent and tips flows), reached by hidden keys.
public class RemoteServiceBridge {
  private final long key;
  private final ConsentModel model;
  private final ActionHandler2 handler;
  private final ItemKey itemKey;

  /**
   * All four values are stored as given; the model, handler and item key are shared references.
   */
  public RemoteServiceBridge(long key, ConsentModel model, ActionHandler2 handler, ItemKey itemKey) {
    this.key = key;
    this.model = model;
    this.handler = handler;
    this.itemKey = itemKey;
  }
}
