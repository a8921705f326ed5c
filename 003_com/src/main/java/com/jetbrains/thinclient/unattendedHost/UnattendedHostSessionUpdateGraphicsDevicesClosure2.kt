/*
 * A suspend lambda object that, when run in a coroutine, replaces the session's graphics devices
 * with the list captured at construction.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import kotlinx.coroutines.CoroutineScope

internal class UnattendedHostSessionUpdateGraphicsDevicesClosure2(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>
  ) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument goes unused; the call only sets the property.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    session.graphicsDevices.set(devicesModel)
  }
}
