/*
 * Suspends until the bootstrap connection's signal yields its first value, and returns that value
 * as the termination action.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.bootstrap.ClientBootstrap
import kotlinx.coroutines.flow.first

internal class ServiceTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction? {
    val signal = ClientBootstrap.instance.connection.signal

    return signal.asFlow().first()
  }
}
