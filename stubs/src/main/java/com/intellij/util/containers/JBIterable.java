// Stand-in for the host IDE's lazy iterable with its chain operations.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<E> source) {
    return new JBIterable<>(source);
  }

  @Override
  public Iterator<E> iterator() {
    return source.iterator();
  }

  /**
   * Copies eagerly into a list at call time, unlike the host's lazy chain; filter does the same.
   */
  public JBIterable<E> skip(int count) {
    List<E> result = new ArrayList<>();
    int index = 0;
    for (E e : source) {
      if (index++ >= count) result.add(e);
    }
    return from(result);
  }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E e : source) {
      if (condition.test(e)) result.add(e);
    }
    return from(result);
  }

  public E find(Predicate<? super E> condition) {
    for (E e : source) {
      if (condition.test(e)) return e;
    }
    return null;
  }

  public E first() {
    Iterator<E> iterator = source.iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }
}
