/*
 * Base for wizard participants that fixes their shared collaborators at construction and packs
 * three key parts into the one long that RemoteBridgeImpl keeps. Both public constructors lead
 * into the private one and differ only in the tracking state and the origin they pass.
 */
package com.intellij.ide.remote;

import com.intellij.ide.consent.ConsentModel;
import com.intellij.ide.consent.ConsentStep;
import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.ActionTrackingState;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

// A wizard participant of a licensed item: its service, item, lock and consent model, and (from RemoteBridgeImpl)
// its step properties.
public abstract class AbstractSession extends RemoteBridgeImpl {
  protected final ApplicationService service;
  protected final ItemKey itemKey;
  protected final ActionHandler2 actionHandler;
  protected final ConsentModel consentModel;
  protected final Object origin;

  protected AbstractSession(int keyHigh, int keyMid, ApplicationService service, ItemKey itemKey, short keyLow,
                            ActionHandler2 actionHandler, ConsentModel consentModel, ActionTrackingState trackingState) {
    // Here the tracking state is also kept as origin.
    this(keyHigh, keyMid, service, itemKey, keyLow, actionHandler, consentModel, trackingState, trackingState);
  }

  protected AbstractSession(int keyHigh, int keyMid, ApplicationService service, ItemKey itemKey, short keyLow,
                            ActionHandler2 actionHandler, ConsentModel consentModel, ConsentStep step) {
    // With no tracking state, the inherited invokeForResult returns null, and the consent step
    // becomes origin.
    this(keyHigh, keyMid, service, itemKey, keyLow, actionHandler, consentModel, null, step);
  }

  private AbstractSession(int keyHigh, int keyMid, ApplicationService service, ItemKey itemKey, short keyLow,
                          ActionHandler2 actionHandler, ConsentModel consentModel, ActionTrackingState trackingState,
                          Object origin) {
    // keyHigh fills bits 32 to 63, the low 16 bits of keyMid fill bits 16 to 31, and the low 16
    // bits of keyLow fill bits 0 to 15, so any higher bits of keyMid are dropped. Example: 1, 2
    // and 3 give 0x0000000100020003.
    super((long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48, trackingState);
    this.service = service;
    this.itemKey = itemKey;
    this.actionHandler = actionHandler;
    this.consentModel = consentModel;
    this.origin = origin;
  }

  // A participant with nothing to load refreshes at once.
  public void refresh() {
  }

  /**
   * Runs refresh on the caller's thread, so the returned stage is already complete, and an
   * exception from refresh is thrown instead of failing the stage.
   */
  public CompletionStage<Void> refreshAsync() {
    refresh();
    return CompletableFuture.completedFuture(null);
  }
}
