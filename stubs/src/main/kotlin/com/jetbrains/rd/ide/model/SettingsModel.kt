// Stand-in for the rd model of settings shared with a client: which projects the client reports ready.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

class SettingsModel {
  val projectIsReady = ViewableMap<RdProjectId, Boolean>()
}

val IProtocol.settingsModel: SettingsModel
  get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }
