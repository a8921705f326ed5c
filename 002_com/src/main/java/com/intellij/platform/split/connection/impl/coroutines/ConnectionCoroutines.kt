/*
 * Supplies one shared background coroutine scope and an IO dispatcher for the connection code.
 */
package com.intellij.platform.split.connection.impl.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the connection stack runs its background work. */
class ConnectionCoroutines {
  /**
   * With SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

val connectionCoroutines = ConnectionCoroutines()

val dispatcher: CoroutineDispatcher = Dispatchers.IO
