// Stand-in for the IDE protocol's UI model: controls as a plain tree that a view would show.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }
enum class BeScrollbarPolicy { NONE, VERTICAL, HORIZONTAL, BOTH }
enum class BeSizingType { Fit, Fill }
enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ControlVisibility { Visible, Hidden, Collapsed }
enum class ValidationStyle { Border, Icon }

class ValidationResult(val state: ValidationStates, val message: String? = null)

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder
class BeEmptyBorder : BeBorder()
class BeTitledBorder(val title: String, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

open class BeControl(val children: List<BeControl> = emptyList()) {
  val visible = Property(ControlVisibility.Visible)
  val enabled = Property(true)
  val focusable = Property(true)
  val tooltip = Property<String?>(null)
  val controlId = Property("")
  val dataId = OptProperty<Int>()
  var margin = listOf(0, 0, 0, 0)
  var border: BeBorder? = null
  var minSize = 0
  var minHeight = 0
  var maxSize = Int.MAX_VALUE
  var maxHeight = Int.MAX_VALUE
  var preferredSize: Pair<Int, Int>? = null
  var fontStyle = BeFontStyle.REGULAR
}

abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult = Property(ValidationResult(ValidationStates.validationPassed))
}

abstract class BeAbstractText : BeControl() {
  /** Index of the character shown as the mnemonic, -1 for none. */
  val shortcutIndex = Property(-1)
}

class BeLabel(val multiline: Boolean = false) : BeAbstractText() {
  val text = Property("")
}

class BeRichText : BeAbstractText() {
  val text = Property(com.jetbrains.rd.ide.model.RdRichText(emptyList()))
}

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

class BeComboBox<T>(val selected: IProperty<T>, items: List<T>, renderedItems: List<BeControl>) : BeControlWithValidationOnProperty() {
  val items: MutableList<T> = java.util.concurrent.CopyOnWriteArrayList(items)
  val renderedItems: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList(renderedItems)
}

/** A combo box whose text is typed in an editor control; [values] are the choices shown under it. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList()
  val selectedIndex = Property(-1)
  val validationStyle = Property(ValidationStyle.Icon)
}

class BeGrid(children: List<BeControl>, val id: String? = null) : BeControl(children)

class BeScrollablePanel(content: BeControl, val scrollbarPolicy: BeScrollbarPolicy) : BeControl(listOf(content))

class BeCollapsiblePanel(content: BeControl, val title: String, initialExpanded: Boolean) : BeControl(listOf(content)) {
  val isExpanded = Property(initialExpanded)
}

/** A control whose behaviour (focus, keys) the client handles around its [content]. */
class BeBehaviorControl(val content: BeControl) : BeControl(listOf(content))

enum class DialogResult { OK, CANCEL, CLOSE }

data class UIElementId(val id: String)

abstract class BeControlSize
object BeControlSizeDefault : BeControlSize()
data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()
