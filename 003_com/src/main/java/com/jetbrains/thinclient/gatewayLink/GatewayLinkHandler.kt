package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI

/**
 * Handles the links the gateway opens the thin client with: they go to one connection loop that runs in [scope].
 */
class GatewayLinkHandler(userName: String, scope: CoroutineScope) {
  val linkConnectionLoop = LinkConnectionLoop(userName)
  /**
   * Launched while the handler is still being constructed, so the closure receives it before
   * construction ends.
   */
  val job: Job = scope.launch { GatewayLinkHandlerClosure2(this@GatewayLinkHandler).invoke(this) }

  suspend fun handleLink(link: URI) = linkConnectionLoop.send(LinkConnectionLoop.NewConnection(link))

  /**
   * Goes through the same queue as links, so it takes effect after links sent earlier.
   */
  suspend fun disconnect() = linkConnectionLoop.send(LinkConnectionLoop.Disconnect)
}
