package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.lang.reflect.ParameterizedType

// Where a component is converted: sizes and borders are kept or dropped by it.
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }

// How a converted control follows its component: changes of the component reach the model, picks on the model reach the
// component (between the two callbacks, on the component the provider names if any).
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
)

// Turns one kind of Swing component into the control model a client shows.
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl

  companion object {
    /**
     * Converters are registered under the interface's full class name.
     */
    val EP_NAME: ExtensionPointName<RdConverter<*>> = ExtensionPointName(RdConverter::class.java.name)
  }
}

// The component class a converter takes, read from its type argument.
private fun RdConverter<*>.componentClass(): Class<*>? =
  javaClass.genericInterfaces.filterIsInstance<ParameterizedType>().firstOrNull { it.rawType == RdConverter::class.java }
    ?.actualTypeArguments?.firstOrNull()?.let { (it as? ParameterizedType)?.rawType ?: it } as? Class<*>

// The control of a component: made by the registered converter of its kind, else a plain control of its state.
@Suppress("UNCHECKED_CAST")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // The first registered converter whose class the component is an instance of wins, so order
  // matters when classes are related.
  val converter = RdConverter.EP_NAME.extensionList.firstOrNull { it.componentClass()?.isInstance(this) == true }
  // The cast holds because that converter's class matched this component.
  if (converter != null) return (converter as RdConverter<Component>).convert(this, trackOptions, lifetime)
  // Without a converter, only visibility and enabled state reach the client.
  return BeControl().also {
    it.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    it.enabled.set(isEnabled)
  }
}
