/*
 * A suspendable function object that waits for the given address future without blocking a thread.
 * The scope argument is not used.
 */
package com.intellij.platform.split.connection.network.quic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture

internal class StunConnectorGetStunnedAddressStunnedAddressClosure2x1(
  private val addressFuture: CompletableFuture<InetSocketAddress>,
) : suspend (CoroutineScope) -> InetSocketAddress? {
  override suspend fun invoke(scope: CoroutineScope): InetSocketAddress? = addressFuture.await()
}
