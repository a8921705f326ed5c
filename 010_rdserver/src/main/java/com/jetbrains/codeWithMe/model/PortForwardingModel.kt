package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

// Port forwarding between the backend and a client: the client confirms a reverse port.
class PortForwardingModel {
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
}

/**
 * The model is created on first access, and the same instance is returned for this protocol
 * afterwards.
 */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
