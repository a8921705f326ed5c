/*
 * Reactive properties the port forwarding tab binds to for one forwarded port, seeded from the
 * port when built; the three subclasses mark direct, reverse and URL-exposed ports.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

// What the port forwarding tab shows for one forwarded port.
abstract class ForwardedPortUiData(val lifetime: Lifetime, port: ForwardedPort) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)
  /**
   * Null presentation text becomes an empty string, so the name and description start out as text
   * rather than null.
   */
  val nameProperty: Property<String>? = Property(port.presentation.name.orEmpty())
  val descriptionProperty: Property<String>? = Property(port.presentation.description.orEmpty())
  val tooltipProperty: Property<String?> = Property(null)
  val statusProperty: ForwardedPortStatusUiData? = ForwardedPortStatusUiData()
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  /**
   * The counterpart port as text, empty when there is none; it is open so the exposed kind can
   * show its URL here instead.
   */
  open val localPortValueProperty: Property<String>? = Property(port.counterpartPortNumber?.toString().orEmpty())
  val remotePortValueProperty: Property<String> = Property(port.targetPortNumber.toString())
  val stateProperty: Property<ServerSocketPortState?> = Property(null)

  val name: String get() = nameProperty?.value.orEmpty()

  fun updateStateDependentData(state: ServerSocketPortState) {
    // Only the socket state is stored; the other properties are left as they are.
    stateProperty.set(state)
  }
}

class ForwardedPortStatusUiData {
  val icon: Property<Icon?> = Property(null)
}

class ForwardedDirectPortUiData(lifetime: Lifetime, port: ForwardedPort) : ForwardedPortUiData(lifetime, port)

class ForwardedReversePortUiData(lifetime: Lifetime, port: ForwardedPort) : ForwardedPortUiData(lifetime, port)

// An exposed port is reached through its URL rather than a local port.
class ForwardedExposedPortUiData(lifetime: Lifetime, port: ForwardedPort, exposedUrl: String) : ForwardedPortUiData(lifetime, port) {
  override val localPortValueProperty: Property<String>? = Property(exposedUrl)
}
