// Stand-in for the host IDE's value producer.
package com.intellij.util

fun interface Producer<T> {
  fun produce(): T
}
