/*
 * Map-backed ComponentProvider: each FlagHolder has a current value and a list of listeners.
 * Writes go through applyChange, which stores the value and then notifies listeners. The map,
 * combine, forEach and consume bindings all register through listen, so a derived key is filled as
 * soon as it is bound. Key arguments only pass through to applyChange, which ignores them.
 */
package com.intellij.ide.remote;

import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.tracking.inproduct.remote.RemoteResult;
import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

// A participant bound to how its actions are tracked, and the store of its step properties.
public abstract class RemoteBridgeImpl implements ComponentProvider {
  protected final long bridgeKey;
  protected final ActionTrackingState trackingState;
  private final Map<FlagHolder, Object> values = new ConcurrentHashMap<>();
  private final Map<FlagHolder, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

  protected RemoteBridgeImpl(long key, ActionTrackingState trackingState) {
    this.bridgeKey = key;
    this.trackingState = trackingState;
  }

  // The tracking state this participant was made with.
  @Override
  public ActionTrackingState invokeForResult(long key) {
    return trackingState;
  }

  @Override
  public void applyChange(long key, FlagHolder flag, Object value) {
    // ConcurrentHashMap cannot hold null, so writing null removes the entry, and fetchValue then
    // returns null.
    if (value == null) values.remove(flag);
    else values.put(flag, value);
    // Listeners run on the writer's thread after the store, in order of registration, and an
    // exception from one stops the rest.
    for (Consumer<Object> listener : listeners.getOrDefault(flag, List.of())) {
      listener.accept(value);
    }
  }

  @Override
  public Object fetchValue(FlagHolder flag, long key) {
    return values.get(flag);
  }

  @Override
  public RemoteResult mapWith(FlagHolder source, FlagHolder destination, long key, Function function) {
    return listen(source, value -> applyChange(key, destination, function.apply(value)));
  }

  @Override
  public RemoteResult combineWith(FlagHolder first, FlagHolder second, FlagHolder destination, long key,
                                  BiFunction function) {
    // Reads both inputs again whenever either changes; because listen fires at once, the
    // destination is written twice during binding, once per input.
    Consumer<Object> update = value -> applyChange(key, destination, function.apply(values.get(first), values.get(second)));
    RemoteResult firstBinding = listen(first, update);
    RemoteResult secondBinding = listen(second, update);
    return new RemoteResult(() -> {
      firstBinding.dispose();
      secondBinding.dispose();
    });
  }

  @Override
  public RemoteResult forEachWith(int keyHigh, FlagHolder flag, int keyMiddle, short keyLow, Consumer consumer) {
    return listen(flag, consumer);
  }

  @Override
  public RemoteResult consumeWith(int keyHigh, FlagHolder source, FlagHolder destination, Consumer consumer,
                                  int keyMiddle, short keyLow) {
    // The Pair may hold null on either side when a key has no value.
    Consumer<Object> update = value -> consumer.accept(new Pair<>(values.get(source), values.get(destination)));
    RemoteResult sourceBinding = listen(source, update);
    RemoteResult destinationBinding = listen(destination, update);
    return new RemoteResult(() -> {
      sourceBinding.dispose();
      destinationBinding.dispose();
    });
  }

  // Tells the listener the current value, then each change, until the binding is disposed.
  private RemoteResult listen(FlagHolder flag, Consumer listener) {
    // CopyOnWriteArrayList lets a listener dispose a binding while applyChange is looping over the
    // list.
    List<Consumer<Object>> list = listeners.computeIfAbsent(flag, f -> new CopyOnWriteArrayList<>());
    list.add(listener);
    listener.accept(values.get(flag));
    // remove drops one equal entry, so a consumer registered twice needs two disposals.
    return new RemoteResult(() -> list.remove(listener));
  }
}
