package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.ViewableMap

/** A client's settings sessions, one per project (or none, for the application's settings). */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

class RemoteSettingsModel {
  /**
   * A map holds one session per key, so there is at most one null-project session for the
   * application's settings.
   */
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
