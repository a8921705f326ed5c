package com.jetbrains.rdserver.options

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

// The settings dialog the pages of a client's session see; a page it selects is one to apply or check.
internal class BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
  private val sessionModel: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val configurablesToApplyOrCheck: MutableSet<UnnamedConfigurable>,
  groups: List<ConfigurableGroup>,
) : Settings(groups)
