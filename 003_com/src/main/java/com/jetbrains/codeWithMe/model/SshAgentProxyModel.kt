package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

// The process on the backend that asks the agent, as the backend describes it.
data class SshRequesterProcessInfo(val description: String?)

// The backend's view of the frontend's SSH agent: whether forwarding is on, and the agent's two requests.
class SshAgentProxyModel {
  /**
   * Starts false: forwarding is off until it is turned on.
   */
  val enabled = Property(false)
  /**
   * Each identity comes back as a pair of byte arrays.
   */
  val requestIdentities = RdCall<RequestIdentitiesArg, List<Pair<ByteArray, ByteArray>>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
