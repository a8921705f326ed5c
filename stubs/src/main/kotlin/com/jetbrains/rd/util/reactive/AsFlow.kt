// Stand-in for the rd framework's flow view of a source: collecting advises the source until the collector stops.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.Channel

fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
  val definition = LifetimeDefinition()
  advise(definition) { trySendBlocking(it) }
  awaitClose { definition.terminate() }
}.buffer(Channel.UNLIMITED)
