/*
 * Same scheme as the direct ports but for reverse ports: persisting launches a job in the scope,
 * and a reload applies only the changes between the two lists.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The project's reverse ports, kept in step with the persistent manager.
class PerProjectReversePortForwardingPersistentComponent(private val scope: CoroutineScope) {
  fun persistPortInternal(portInfo: ReverseForwardedPortInfo): Job =
    scope.launch { PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(portInfo)(this) }

  /**
   * Old entries missing from the new list are removed first, then new entries missing from the old
   * list are added. For example, old [x] and new [x, y] only adds y.
   */
  suspend fun reloadPortsInternal(oldPorts: List<ReverseForwardedPortInfo>, newPorts: List<ReverseForwardedPortInfo>) {
    val remove = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    for (info in oldPorts - newPorts.toSet()) remove(info)
    val add = PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    for (info in newPorts - oldPorts.toSet()) add(info)
  }
}
