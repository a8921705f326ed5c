// Stand-in for the BeDSL layout builders: grids of rows, labels, text boxes, check boxes, combo boxes.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

class VerticalGridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

/** A grid whose rows are made of cells: a new row starts with [newRowChild], [existingRowChild] adds to the last one. */
class SpanGridBuilder {
  internal val rows = ArrayList<MutableList<BeControl>>()

  /**
   * The width, height, rows and alignVertical arguments are ignored in this stub, whereas the
   * BeDSL span grid uses them to size and place the cell; only the content ends up in the row.
   */
  fun newRowChild(width: BeSizingType, height: BeSizingType, rows: Int = 1, alignVertical: Boolean = true, content: () -> BeControl) {
    this.rows.add(mutableListOf(content()))
  }

  /**
   * Here too only the content is kept, and the sizing arguments that the BeDSL builder applies are
   * dropped.
   */
  fun existingRowChild(width: BeSizingType, rows: Int = 1, alignVertical: Boolean = true, content: () -> BeControl) {
    (this.rows.lastOrNull() ?: mutableListOf<BeControl>().also { this.rows.add(it) }).add(content())
  }
}

fun verticalGrid(build: VerticalGridBuilder.() -> Unit): BeGrid = BeGrid(VerticalGridBuilder().apply(build).rows)

fun verticalGrid(id: String, build: SpanGridBuilder.() -> Unit): BeGrid =
  BeGrid(SpanGridBuilder().apply(build).rows.map { BeGrid(it) }, id)

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeScrollablePanel =
  BeScrollablePanel(content(), scrollbarPolicy)

fun label(text: String): BeLabel = BeLabel().also { it.text.set(text) }

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel = BeLabel().also { label -> text.advise(lifetime) { label.text.set(it) } }

fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text, checked)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, values: List<T>, render: (T) -> BeControl): BeComboBox<T> =
  BeComboBox(selected, values, values.map(render))

/** Checks the text with [rule] now and on each change while [lifetime] lasts. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { validation.value = rule(it).state }
}

fun <T : BeControl> T.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): T = apply {
  margin = listOf(left, top, right, bottom)
}

fun <T : BeControl> T.withMinSize(size: Int): T = apply { minSize = size }

fun <T : BeControl> T.withMaxSize(size: Int): T = apply { maxSize = size }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize = width; minHeight = height }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize = width; maxHeight = height }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize = width to height }

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin = listOf(margin.left, margin.top, margin.right, margin.bottom) }

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border = border }

/** A combo box of ready controls: [selected] is shown, [onSelect] runs when the client picks one. */
fun combobox(lifetime: Lifetime, items: List<BeControl>, selected: BeControl, id: String, onSelect: (BeControl) -> Unit,
             render: (BeControl) -> BeControl): BeComboBox<BeControl> =
  BeComboBox(Property(selected), items, items.map(render)).also { box ->
    box.controlId.set(id)
    box.selected.change.advise(lifetime) { if (lifetime.isAliveNow) onSelect(it) }
  }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { fontStyle = style }

/** The text a control shows, for a label. */
val BeControl.text: String? get() = (this as? BeLabel)?.text?.value
