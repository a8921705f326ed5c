package com.jetbrains.codeWithMe.rpc;

import java.util.ArrayDeque;
import java.util.function.LongFunction;

/**
 * Small pool of lazily made values that are not thread-safe: each caller leases one and gives it back.
 */
final class Lazy2<T> {
  private final int capacity;
  private final long key;
  private final LongFunction<T> factory;
  private final ArrayDeque<T> free = new ArrayDeque<>();

  Lazy2(int capacity, long key, LongFunction<T> factory) {
    this.capacity = capacity;
    this.key = key;
    this.factory = factory;
  }

  Lease acquire(long acquireKey) {
    T value;
    synchronized (free) {
      value = free.poll();
    }
    // The factory runs outside the lock when the pool is empty, so it doesn't hold up other
    // callers.
    return new Lease(value != null ? value : factory.apply(key), this);
  }

  void giveBack(Object value) {
    synchronized (free) {
      // Once capacity is reached, returned values are dropped instead of pooled.
      if (free.size() < capacity) {
        free.push((T) value);
      }
    }
  }
}
