// Stand-in for the IDE protocol's UI model: controls as a plain tree that a view would show.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }
enum class BeScrollbarPolicy { NONE, VERTICAL, HORIZONTAL, BOTH }
enum class BeSizingType { Fit, Fill }
enum class ValidationStates { validationPassed, validationWarning, validationError }

open class BeControl(val children: List<BeControl> = emptyList()) {
  val visible = Property(true)
  var margin = listOf(0, 0, 0, 0)
  var minSize = 0
  var maxSize = Int.MAX_VALUE
  var fontStyle = BeFontStyle.REGULAR
}

class BeLabel(val text: IPropertyView<String>) : BeControl()

class BeButton(val text: String, val action: () -> Unit) : BeControl() {
  fun click() = action()
}

class BeLink(val text: String, val action: () -> Unit) : BeControl() {
  fun click() = action()
}

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  /** What the last validation said of the text; null while no rule is set. */
  val validation = Property<ValidationStates?>(null)
}

class BeComboBox<T>(val selected: IProperty<T>, val items: List<T>, val renderedItems: List<BeControl>) : BeControl()

class BeGrid(children: List<BeControl>, val id: String? = null) : BeControl(children)

class BeScrollablePanel(content: BeControl, val scrollbarPolicy: BeScrollbarPolicy) : BeControl(listOf(content))

class BeCollapsiblePanel(content: BeControl, val title: String, initialExpanded: Boolean) : BeControl(listOf(content)) {
  val isExpanded = Property(initialExpanded)
}
