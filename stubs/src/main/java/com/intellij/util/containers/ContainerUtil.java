// Stand-in for the host IDE's collection utilities.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  public static <T> T find(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    return find(items, condition) != null;
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(items.size());
    for (T item : items) result.add(mapping.apply(item));
    return result;
  }

  public static <T> ConcurrentList<T> createConcurrentList() {
    return new LockFreeCopyOnWriteArrayList<>();
  }

  /**
   * Backed by the JDK's CopyOnWriteArrayList, which takes a lock on writes, unlike the host's
   * lock-free list.
   */
  private static final class LockFreeCopyOnWriteArrayList<T> extends java.util.concurrent.CopyOnWriteArrayList<T>
    implements ConcurrentList<T> {
  }
}
