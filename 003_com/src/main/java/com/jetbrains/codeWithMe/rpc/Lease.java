package com.jetbrains.codeWithMe.rpc;

/**
 * One value leased from a {@link Lazy2} pool until it is released.
 */
final class Lease {
  private final Object value;
  private final Lazy2<?> pool;
  private boolean released;

  Lease(Object value, Lazy2<?> pool) {
    this.value = value;
    this.pool = pool;
  }

  Object get(int keyHigh, int keyMid, short keyLow) {
    if (released) throw new IllegalStateException();
    return value;
  }

  void release(long key) {
    // A second release does nothing, so one lease never gives its value back twice.
    if (released) return;
    released = true;
    pool.giveBack(value);
  }
}
