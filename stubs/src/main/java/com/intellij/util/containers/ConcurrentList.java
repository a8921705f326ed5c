// Stand-in for the host IDE's concurrent list type.
package com.intellij.util.containers;

import java.util.List;

public interface ConcurrentList<E> extends List<E> {
}
