/*
 * Forwards what a page's top component sets to the client's controller model. Progress and project
 * flags are set as given. A left component is first sent as a direct transfer control tied to the
 * given lifetime and the host's session.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.awt.Component

// The controller a page's top component drives: what it sets goes to the client's model.
internal class BackendRemoteSettingsHostCreateComponentComponentControllerClosure(
  private val model: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  override fun setLeftComponent(component: Component) {
    model.topLeftComponent.set(createDirectTransferComponent(lifetime, host.session, component))
  }

  override fun showProgress(start: Boolean) = model.showProgress.set(start)

  override fun showProject(hasProject: Boolean) = model.showProject.set(hasProject)
}
