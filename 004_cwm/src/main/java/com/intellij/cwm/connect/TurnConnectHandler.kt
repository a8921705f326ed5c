/*
 * Packages the state of one connection attempt so it can be called later as a (lifetime, address)
 * handler that forwards everything to ConnectionManager.connectOverTurn. Fixed values are captured
 * at construction, but the two Ref holders and the lazy protocol are read only when invoke runs.
 */
package com.intellij.cwm.connect

import com.intellij.cwm.session.ConnectOptions
import com.intellij.cwm.session.SessionInfo
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.protocol.ConnectionProtocol
import com.jetbrains.codeWithMe.session.SessionHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import kotlin.Lazy
import kotlin.jvm.internal.Ref

@Suppress("unused")
internal class TurnConnectHandler(
  val manager: ConnectionManager,
  val definition: LifetimeDefinition,
  val listener: ConnectionListener,
  val sessionInfo: SessionInfo,
  val clientContext: ClientContext,
  val options: ConnectOptions,
  val turnClientRef: Ref.ObjectRef<TurnClient?>,
  val sessionHolder: SessionHolder,
  val lazyProtocol: Lazy<ConnectionProtocol>,
  val socketRef: Ref.ObjectRef<DatagramSocketWrapper?>
) {
  /**
   * turnClientRef.element and socketRef.element are read at call time, so values assigned after
   * construction are passed on, possibly null; lazyProtocol.value forces the protocol if nothing
   * has done so yet.
   */
  suspend operator fun invoke(lifeTime: Lifetime, address: InetSocketAddress) {
    manager.connectOverTurn(
      lifeTime,
      address,
      definition,
      listener,
      sessionInfo.session(),
      clientContext,
      options,
      turnClientRef.element,
      sessionHolder,
      lazyProtocol.value,
      socketRef.element
    )
  }
}
