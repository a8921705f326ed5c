// Stand-in for the host IDE's pointer to a model object that may go away.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
