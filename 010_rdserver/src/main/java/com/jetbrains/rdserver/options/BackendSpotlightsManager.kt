/*
 * Maps each settings page to the component registered for it while that registration's lifetime
 * lasts. Registering a page again replaces its component.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Keeps, for a settings session, the page components whose search matches get painted, while each lives. */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  private val painted = ConcurrentHashMap<Configurable, JComponent>()

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    painted[configurable] = component
    // Removes the entry only if it still holds this component, so the end of an older
    // registration's lifetime doesn't drop a newer one for the same page.
    lifetime.onTermination { painted.remove(configurable, component) }
  }
}
