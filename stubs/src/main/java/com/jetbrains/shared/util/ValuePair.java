// Stand-in for the shared library's pair of values.
package com.jetbrains.shared.util;

public final class ValuePair<A, B> {
  private final A first;
  private final B second;

  public ValuePair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
