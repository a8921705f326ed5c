/*
 * Listens to a Swing combo box model and, on any add, remove or change, rebuilds the client combo
 * box's items and rendered items from scratch. It then reselects the component's selected item.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

// Sends the combo box's items again when its model's contents change.
internal class JComboBoxConverterGetNonEditableDataListenerClosure<T>(
  private val combobox: BeComboBox<BeControl>,
  private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime
) : ListDataListener {
  override fun intervalAdded(e: ListDataEvent?) = update()
  override fun intervalRemoved(e: ListDataEvent?) = update()
  override fun contentsChanged(e: ListDataEvent?) = update()

  private fun update() {
    // Events that arrive after the lifetime has ended are ignored.
    if (!lifetime.isAliveNow) return
    val items = converter.convertNonEditableItems(component, trackOptions, lifetime)
    combobox.items.clear()
    combobox.items.addAll(items)
    combobox.renderedItems.clear()
    combobox.renderedItems.addAll(items)
    // A selectedIndex of -1 (nothing selected), or one past the end of the converted list, gives
    // null here and leaves the model's previous selection unchanged.
    items.getOrNull(component.selectedIndex)?.let { combobox.selected.set(it) }
  }
}
