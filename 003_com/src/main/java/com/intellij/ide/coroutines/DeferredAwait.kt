/*
 * Suspends until the wrapped Deferred completes, returning its value or rethrowing its failure.
 */
package com.intellij.ide.coroutines

import kotlinx.coroutines.Deferred

private class DeferredAwait(private val deferred: Deferred<*>) {

  suspend fun runDetached(): Any? = deferred.await()
}
