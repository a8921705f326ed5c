/*
 * A settings group whose pages are all of the storage's pages, read anew from its map on each
 * call.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup

internal class BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(
  private val storage: BackendConfigurablesStorage,
) : ConfigurableGroup {
  override fun getConfigurables(): Array<Configurable> = storage.allConfigurables
}
