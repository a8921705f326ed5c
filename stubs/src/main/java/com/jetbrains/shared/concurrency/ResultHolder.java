// Stand-in for the host's holder of a result set from another thread.
package com.jetbrains.shared.concurrency;

public class ResultHolder<T> {
  private final long key;
  private volatile T value;

  public ResultHolder(long key, T value) {
    this.key = key;
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
