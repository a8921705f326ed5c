/*
 * Turns a component into a control model for a client session, using the lux conversion context
 * and the given lifetime.
 */
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

/** A backend component sent to the client as a control that follows it for the lifetime. */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContextComponent: JComponent? = null): BeControl {
  // A component without a parent is first added to the data-context component and is removed from
  // it when the lifetime ends. A component that already has a parent stays where it is, and with
  // no data-context component nothing is added.
  if (dataContextComponent != null && component.parent == null) {
    dataContextComponent.add(component)
    lifetime.onTermination { dataContextComponent.remove(component) }
  }
  return component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
}
