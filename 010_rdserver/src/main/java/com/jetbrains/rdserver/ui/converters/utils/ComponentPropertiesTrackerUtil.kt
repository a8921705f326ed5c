/*
 * Mirrors a component's enabled state, tooltip and visibility onto its control, and feeds named
 * property values to handlers. Listeners are added only when the options ask for component
 * tracking. Each listener is bracketed by the lifetime, which removes it when the lifetime ends
 * and adds nothing if the lifetime is already over.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

// Keeps a converted control in step with its component while the lifetime lasts.
internal object ComponentPropertiesTrackerUtil {
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    if (!trackOptions.componentChangeTrack) return
    // These handlers ignore the value they are passed and read the component directly. The first
    // call therefore sets the current state, whatever the client property of that name holds.
    trackComponentNamedProperty(component, "enabled", trackOptions, lifetime) { control.enabled.set(component.isEnabled) }
    trackComponentNamedProperty(component, "ToolTipText", trackOptions, lifetime) { control.tooltip.set(component.toolTipText) }
    val visibility = object : java.awt.event.ComponentAdapter() {
      override fun componentShown(e: java.awt.event.ComponentEvent?) = control.visible.set(ControlVisibility.Visible)
      override fun componentHidden(e: java.awt.event.ComponentEvent?) = control.visible.set(ControlVisibility.Hidden)
    }
    // Visibility gets no initial push here. The control keeps whatever visible value it had until
    // the component is next shown or hidden.
    lifetime.bracketIfAlive({ component.addComponentListener(visibility) }, { component.removeComponentListener(visibility) })
  }

  // Hands the handler the property's value (a client property, or a bound property of that name) now and on each change.
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  handler: (Any?) -> Unit) {
    // The first value comes from the client properties even though later values come from change
    // events. A bound property with no client property of that name therefore gives the handler
    // null first.
    handler(component.getClientProperty(name))
    // Without component tracking, the handler still runs once with the initial value.
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) },
                            { component.removePropertyChangeListener(name, listener) })
  }
}
