/*
 * Contract of a participant's property store: values are written and read under FlagHolder keys,
 * and bindings that derive or observe them return a RemoteResult. Each method also takes a key,
 * either as one long or split into high, middle and low parts.
 */
package com.intellij.ide.remote;

import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.tracking.inproduct.remote.RemoteResult;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

// A wizard participant: a store of step properties keyed by FlagHolder (put, get, map, merge, subscribe).
public interface ComponentProvider {
  ActionTrackingState invokeForResult(long key);

  void applyChange(long key, FlagHolder flag, Object value);

  Object fetchValue(FlagHolder flag, long key);

  RemoteResult mapWith(FlagHolder source, FlagHolder destination, long key, Function function);

  RemoteResult combineWith(FlagHolder first, FlagHolder second, FlagHolder destination, long key, BiFunction function);

  RemoteResult forEachWith(int keyHigh, FlagHolder flag, int keyMiddle, short keyLow, Consumer consumer);

  RemoteResult consumeWith(int keyHigh, FlagHolder source, FlagHolder destination, Consumer consumer, int keyMiddle,
                           short keyLow);
}
