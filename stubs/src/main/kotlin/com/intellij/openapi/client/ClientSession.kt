// Stand-in for the host's client session: a container of per-client services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.UserDataHolder

interface ClientSession : ComponentManager, UserDataHolder {
  val clientId: ClientId
  val type: ClientType
  val name: String get() = clientId.value
  val isLocal: Boolean get() = clientId == ClientId.localId
  val isRemote: Boolean get() = !isLocal
  val isOwner: Boolean get() = type == ClientType.OWNER
  val isController: Boolean get() = type == ClientType.CONTROLLER
  val isGuest: Boolean get() = type == ClientType.GUEST
  val isDisposed: Boolean
  val coroutineScope: kotlinx.coroutines.CoroutineScope
}
