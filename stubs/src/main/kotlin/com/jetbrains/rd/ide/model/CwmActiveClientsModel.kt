// Stand-in for the rd model of the clients active in a shared project.
package com.jetbrains.rd.ide.model

import java.util.concurrent.ConcurrentHashMap

class CwmActiveClientsModel {
  val activeClients: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

val Solution.cwmActiveClientsModel: CwmActiveClientsModel
  get() = getOrCreateExtension(CwmActiveClientsModel::class) { CwmActiveClientsModel() }
