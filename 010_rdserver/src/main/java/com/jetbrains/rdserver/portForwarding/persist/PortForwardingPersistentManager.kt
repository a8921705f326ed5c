/*
 * Application service that keeps saved direct and reverse ports in insertion-ordered sets, so a
 * port saved twice is stored once. Every read and write locks on the manager. Reads return a new
 * list, so callers may iterate while other threads save or remove ports.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.service

// Holds the forwarded ports to restore when the project is opened again.
class PortForwardingPersistentManager {
  companion object {
    fun getInstance(): PortForwardingPersistentManager = service()
  }

  private val directPorts = LinkedHashSet<ForwardedPortInfo>()
  private val reversePorts = LinkedHashSet<ReverseForwardedPortInfo>()

  val savedDirectPorts: List<ForwardedPortInfo> get() = synchronized(this) { directPorts.toList() }
  val savedReversePorts: List<ReverseForwardedPortInfo> get() = synchronized(this) { reversePorts.toList() }

  fun saveDirectPort(info: ForwardedPortInfo) = synchronized(this) { directPorts.add(info) }
  fun removeDirectPort(info: ForwardedPortInfo) = synchronized(this) { directPorts.remove(info) }
  fun saveReversePort(info: ReverseForwardedPortInfo) = synchronized(this) { reversePorts.add(info) }
  fun removeReversePort(info: ReverseForwardedPortInfo) = synchronized(this) { reversePorts.remove(info) }
}
