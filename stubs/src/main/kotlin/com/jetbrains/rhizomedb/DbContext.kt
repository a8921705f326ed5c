// Stand-in for the database context of the kernel: the database bound to the current thread, if any.
package com.jetbrains.rhizomedb

class DB

class DbContext(val impl: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext = bound.get() ?: throw IllegalStateException("no database bound")
  }
}
