// Stand-in for the rd platform's tree walk: a node and its parents up to the root.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  fun <T : Any> pathToRoot(start: T, parent: (T) -> T?): Sequence<T> = generateSequence(start, parent)
}
