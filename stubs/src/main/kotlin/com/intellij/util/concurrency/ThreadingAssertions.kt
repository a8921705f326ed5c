// Stand-in for the host's thread assertions.
package com.intellij.util.concurrency

import java.awt.EventQueue

object ThreadingAssertions {
  @JvmStatic fun assertEventDispatchThread() {
    check(EventQueue.isDispatchThread()) { "must be called on the event dispatch thread, not on ${Thread.currentThread().name}" }
  }
}
