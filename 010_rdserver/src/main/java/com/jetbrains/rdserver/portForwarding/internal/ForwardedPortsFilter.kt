/*
 * Filters lists of ForwardedPort by forwarding direction and by target or counterpart port number,
 * as extension functions on List. Direct matching accepts ports whose configuration is global or
 * per-client direct, while reversed matching accepts only per-client reversed configurations. The
 * public direction-dispatching filters return the input list unchanged when
 * PortForwardingManagerImpl.pendingText() yields null. The specific filters build a new list that
 * keeps the input order. The backend and frontend helpers concatenate a direct result and a
 * reversed result for one port number.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger: Logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * Picks the direct or reversed filter by direction. For example, a list holding one global port
   * and one per-client reversed port yields the global one for DIRECT and the reversed one for
   * REVERSED. When pendingText() is null, the whole list comes back instead.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText() ?: return this
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /**
   * Keeps global ports together with per-client direct ones, since both count as direct here; an
   * empty input gives an empty list.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (isGlobalForwardedPort(port.configuration) || isPerClientDirectForwardedPort(port.configuration)) {
        portList.add(port)
      }
    }
    return portList
  }

  /**
   * Only per-client reversed configurations pass, so global ports never appear in the reversed
   * result.
   */
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (!isPerClientReversedForwardedPort(port.configuration)) continue
      portList.add(port)
    }
    return portList
  }

  /**
   * Uses the same null shortcut as filterPortsByDirection, then matches targetPortNumber within
   * the chosen direction.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText() ?: return this
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * Works like filterForwardedPortsByTargetPortNumber, but compares counterpartPortNumber instead.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText() ?: return this
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Matches a port number on the backend side: direct ports match on their target number, reversed
   * ports on their counterpart number. Direct matches come first in the result, and this path does
   * not consult the pendingText() shortcut.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * Mirrors filterBackendForwardedPorts for the frontend side: direct ports match on their
   * counterpart number, reversed ones on their target number.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  /**
   * A port is kept when it is global or per-client direct and its targetPortNumber equals the
   * argument.
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (!(isGlobalForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber
            || isPerClientDirectForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber)) continue
      portList.add(port)
    }
    return portList
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (!(isGlobalForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber
            || isPerClientDirectForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber)) continue
      portList.add(port)
    }
    return portList
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (!(isPerClientReversedForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber)) continue
      portList.add(port)
    }
    return portList
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    PortForwardingManagerImpl.pendingText()
    val portList = mutableListOf<ForwardedPort>()
    for (port in this) {
      if (!(isPerClientReversedForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber)) continue
      portList.add(port)
    }
    return portList
  }
}
