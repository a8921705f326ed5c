/*
 * Holds what the internal connection tab binds to: panel states, ping texts, editable duration
 * settings and the current transport and wire names. Each program-wide duration setting from
 * ConnectionConfig is wrapped in a ConnectionConfigDurationProperty, and two ping delays owned by
 * this model are added to them. resetConfiguration returns all of these to their defaults. The
 * transport and wire names are copied from the service's properties into local ones only after the
 * two subscribe methods are called with a lifetime.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import com.intellij.platform.split.connection.config.settings.ConnectionSetting
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * These are the expanded states of the tab's three panels, all starting open, kept through
 * BaseState property delegates.
 */
class ConnectionConfigWidgetState : BaseState() {
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(true)
}

/** What the internal configuration tab shows and edits: the connection settings, pings and the current transport and wire. */
class ConnectionConfigInternalWidgetModel(private val service: ConnectionConfigurationWidgetService) {
  val enabledProperty = service.enabled
  val componentState = ConnectionConfigWidgetState()

  val pingsDirectProperty = Property("")
  val pingUiProperty = Property("")
  /**
   * The two ping delays are settings created by this model rather than taken from
   * ConnectionConfig, so each model starts them at 1 second and reset returns them to that value.
   */
  val delayPingDirectProperty = ConnectionConfigDurationProperty(ConnectionSetting("pingDirectDelay", 1.seconds))
  val delayPingUiProperty = ConnectionConfigDurationProperty(ConnectionSetting("pingUiDelay", 1.seconds))

  val transportSpeedStateProperty = Property("")
  val wireConnectionStateProperty = Property("")

  /**
   * These wrap the shared settings held by ConnectionConfig, so an edit made here changes the
   * value every other reader of that setting sees.
   */
  val connectionConfigProperties: List<ConnectionConfigProperty<*>> =
    ConnectionConfig.durationSettings().map { ConnectionConfigDurationProperty(it) }

  /**
   * Copying lasts as long as the given lifetime. After it ends, the local property keeps its last
   * value.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) = service.wireState.advise(lifetime) { wireConnectionStateProperty.value = it }

  fun startWireStatsUpdater(lifetime: Lifetime) = service.transportState.advise(lifetime) { transportSpeedStateProperty.value = it }

  fun resetConfiguration() {
    (connectionConfigProperties + delayPingDirectProperty + delayPingUiProperty).forEach { it.reset() }
  }

  companion object {
    /**
     * These are the units the tab offers for its duration fields.
     */
    val durationUnitValues = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}
