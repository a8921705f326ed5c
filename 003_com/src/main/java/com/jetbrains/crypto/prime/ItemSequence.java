/*
 * Marks an Iterable whose iterator method is redeclared unchanged.
 */
package com.jetbrains.crypto.prime;

import java.util.Iterator;

public interface ItemSequence<T> extends Iterable<T> {
    @Override
    Iterator<T> iterator();
}
