// Stand-in for the host's unit of work of an update queue; updates with equal identity are merged.
package com.intellij.util.ui.update

abstract class Update(private val identity: Any) : Runnable {
  // whether this update makes the given one needless
  open fun canEat(update: Update): Boolean = false

  override fun equals(other: Any?): Boolean = other is Update && other.javaClass == javaClass && other.identity == identity
  override fun hashCode(): Int = identity.hashCode()
}
