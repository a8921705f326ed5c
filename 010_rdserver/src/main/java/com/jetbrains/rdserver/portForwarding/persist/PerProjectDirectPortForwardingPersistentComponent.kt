/*
 * Launches persisting of a direct port as a job in the given scope. On reload it applies only the
 * difference between the old and new port lists.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The project's direct ports, kept in step with the persistent manager.
class PerProjectDirectPortForwardingPersistentComponent(private val scope: CoroutineScope) {
  fun persistPortInternal(portInfo: ForwardedPortInfo): Job =
    scope.launch { PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2(portInfo)(this) }

  /**
   * Removals run before additions, and an info present in both lists is neither removed nor added.
   * With old [a, b] and new [b, c], a is removed and then c is added.
   */
  suspend fun reloadPortsInternal(oldPorts: List<ForwardedPortInfo>, newPorts: List<ForwardedPortInfo>) {
    val remove = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    for (info in oldPorts - newPorts.toSet()) remove(info)
    val add = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    for (info in newPorts - oldPorts.toSet()) add(info)
  }
}
