package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.atomic.AtomicReference

/**
 * Where the connection stack shows its current transport and wire to the internal configuration tab, and where the tab
 * drops them. The tab is offered in internal mode only.
 */
class ConnectionConfigurationWidgetService {
  val enabled = Property(false)
  val transportState = Property("")
  val wireState = Property("")

  private val transport = AtomicReference<LifetimeDefinition?>(null)
  private val wire = AtomicReference<LifetimeDefinition?>(null)

  /**
   * The tab is offered only when the application runs in internal mode.
   */
  fun isAvailable(): Boolean = ApplicationManager.getApplication().isInternal

  fun isEnabled(): Boolean = enabled.value

  /**
   * A newer transport replaces the older one here; when the older lifetime ends later, its
   * compareAndSet fails, so it can't blank its successor's name.
   */
  fun setTransport(name: String, lifetime: LifetimeDefinition) {
    transport.set(lifetime)
    transportState.value = name
    lifetime.onTermination { if (transport.compareAndSet(lifetime, null)) transportState.value = "" }
  }

  fun setWire(name: String, lifetime: LifetimeDefinition) {
    wire.set(lifetime)
    wireState.value = name
    lifetime.onTermination { if (wire.compareAndSet(lifetime, null)) wireState.value = "" }
  }

  /**
   * Does nothing when no transport is set.
   */
  fun dropTransport() = transport.get()?.terminate()

  fun dropWire() = wire.get()?.terminate()
}
