package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.jetbrains.thinclient.session.ClientSessionConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * Connects to the links it is sent, one connection at a time: a new link replaces the running connection's link,
 * a disconnect stops it. It ends once a link needs no more tracking.
 */
class LinkConnectionLoop(val userName: String) {
  /**
   * No replay: requests sent while no tracker loop collects are lost. With sixteen waiting
   * unprocessed, send suspends.
   */
  private val requests = MutableSharedFlow<LinkRequest>(extraBufferCapacity = 16)
  /**
   * Volatile, since terminate may run on a different thread from the collecting loop.
   */
  @Volatile private var terminated = false

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  suspend fun send(request: LinkRequest) = requests.emit(request)

  fun terminate() {
    terminated = true
  }

  suspend fun runConnection(connectionFlow: MutableStateFlow<ConnectionInfo>, session: ClientSessionConnector) {
    session.connectWithUser(connectionFlow, userName)
  }

  suspend fun runConnectionTrackerLoop(scope: CoroutineScope) {
    val tracker = ConnectionTracker(Ref.ObjectRef(), Ref.ObjectRef(), this, scope)
    // Termination is seen only when the next request arrives; that request is dropped and the loop
    // returns.
    requests.takeWhile { !terminated }.collect { request ->
      tracker.emit(request)
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
