/*
 * Converts a Swing JComboBox into a remote UI model control and keeps the two in step. `convert`
 * picks an editable or non-editable model, then mirrors the enabled state, default properties, a
 * validation client property and an optional empty border onto it. Both builders turn every model
 * element into a control by rendering it through the combo's own cell renderer. Selection made on
 * the model side is written back to the Swing component between the optional before/after
 * model-change hooks. The companion object holds string constants that are decoded on first use
 * and cached by index.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    ((if (!component.isEditable) getNonEditable(component, lifetime, trackOptions) else getEditable(component, lifetime, trackOptions)) as BeControlWithValidationOnProperty).let {
      it.enabled.set(component.isEnabled)
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, it, lifetime)
      // The callback maps one value of this named client property to a validation error, another
      // to a warning, and null to passed; any other non-null value matches no branch and leaves
      // the current validation result as it is.
      ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(-1640733895, -1640751206, 117073859308887L.toInt()), trackOptions, lifetime) { value ->
        when (value) {
          decryptString(1120310313, -1120316441, 60639522921027L.toInt()) -> it.validationResult.set(ValidationResult(ValidationStates.validationError))
          decryptString(1120310310, 1120322808, 60639522921027L.toInt()) -> it.validationResult.set(ValidationResult(ValidationStates.validationWarning))
          null -> it.validationResult.set(ValidationResult(ValidationStates.validationPassed))
        }
      }
      // Only the Boolean true counts here; a missing property or any other value returns the
      // control without the empty border.
      if (component.getClientProperty(decryptString(-1640733890, 1640729701, 117073859308887L.toInt())) == true)
        it.withBorder(BeEmptyBorder())
      else
        it
    }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    // Each element is rendered with a fresh JList as if unselected and unfocused, and the
    // resulting component is converted with a TrackOptions built from the same session and false
    // as its second argument.
    fun convertEditableItems() = convertItems(component) { item, i ->
      component.renderer.getListCellRendererComponent(JList(), item, i, false, false)!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    val items = convertEditableItems()
    // Unlike the items, the editor component is converted with the caller's own trackOptions.
    val editor = component.editor.editorComponent.toBeModel(trackOptions, lifetime).let { BeEditorComboBox(it) }
    editor.values.addAll(items)
    editor.validationStyle.set(ValidationStyle.Border)
    // Only model-side selection changes are pushed to the Swing combo, bracketed by the optional
    // hooks; each fires only when it is non-null.
    editor.selectedIndex.change.advise(lifetime) {
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = it
      trackOptions.afterModelChange?.invoke()
    }
    return editor
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox<BeControl> {
    val items = convertNonEditableItems(component, trackOptions, lifetime)
    // Falls back in order: the item at the selected index, then the first item, then a rendering
    // of a null value at index 0. For example, an empty model has selectedIndex -1, getOrNull and
    // firstOrNull both return null, so the null rendering becomes the shown control.
    val control = items.getOrNull(component.selectedIndex) ?: items.firstOrNull() ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)
    val combobox = combobox(
      lifetime,
      items,
      control,
      "",
      {
        // The callback does nothing unless modelChangeTrack is set.
        if (trackOptions.modelChangeTrack) {
          trackOptions.beforeModelChange?.invoke()
          (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component).selectedIndex = items.indexOf(it)
          trackOptions.afterModelChange?.invoke()
        }
      },
      { it }
    )
    if (trackOptions.componentChangeTrack) {
      val dataListener = JComboBoxConverterGetNonEditableDataListenerClosure(combobox, this, component, trackOptions, lifetime)
      // bracketIfAlive registers the listener only if the lifetime is still alive and removes it
      // when the lifetime ends, so the Swing model does not keep notifying a terminated control.
      lifetime.bracketIfAlive({ component.model.addListDataListener(dataListener) }, { component.model.removeListDataListener(dataListener) })
    }
    return combobox
  }

  internal fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> =
    convertItems(component) { item, i ->
      component.renderer.getListCellRendererComponent(JList(), item, i, false, false)!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

  /**
   * Builds the list eagerly in model order, passing each element with its index; an empty model
   * yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val size = component.model.size
    return List(size) { i ->
      itemConverter(component.model.getElementAt(i), i)
    }
  }

  private companion object {
    private val BLOB_KEY = intArrayOf(118, 117, 76, 26, 23, 94, 34)

    private val SHIFT_TABLE = intArrayOf(
      106, 86, 62, 117, 4, 29, 118, 41, 234, 250, 216, 254, 205, 150, 172, 223,
      156, 37, 63, 153, 252, 56, 243, 155, 168, 97, 245, 148, 109, 179, 183, 100,
      102, 192, 132, 14, 166, 248, 65, 193, 246, 87, 202, 105, 30, 69, 217, 129,
      55, 131, 253, 23, 107, 43, 240, 96, 210, 169, 123, 191, 239, 135, 35, 128,
      222, 85, 181, 39, 36, 88, 201, 171, 146, 22, 212, 185, 189, 177, 82, 95,
      21, 225, 143, 47, 152, 11, 138, 12, 144, 94, 227, 15, 197, 121, 98, 119,
      0, 164, 74, 141, 108, 103, 66, 187, 44, 157, 89, 196, 174, 125, 154, 160,
      83, 158, 173, 247, 145, 203, 207, 13, 229, 180, 67, 116, 50, 170, 231, 90,
      195, 113, 198, 104, 165, 244, 111, 255, 7, 84, 206, 71, 249, 45, 48, 72,
      149, 80, 64, 237, 24, 130, 228, 126, 120, 3, 184, 58, 220, 151, 16, 199,
      75, 73, 70, 209, 52, 188, 242, 49, 213, 147, 53, 46, 139, 18, 81, 77,
      42, 133, 182, 137, 122, 25, 8, 208, 127, 19, 110, 59, 175, 238, 221, 40,
      163, 251, 6, 190, 1, 31, 27, 178, 219, 115, 28, 68, 226, 186, 60, 9,
      20, 136, 112, 10, 32, 176, 61, 91, 5, 101, 162, 38, 211, 236, 214, 34,
      140, 233, 92, 200, 204, 114, 235, 33, 159, 167, 142, 215, 161, 224, 232, 230,
      78, 194, 241, 93, 218, 99, 26, 54, 79, 134, 17, 124, 2, 76, 57, 51
    )

    /**
     * Holds the strings after the first decoding layer; decryptedStrings is a parallel cache of
     * the same size, filled one slot at a time by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings("", '\t'.code, 6, strings, 0)
      unpackStrings("", 2, 70, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Splits a length-prefixed blob into entries and applies the first decoding layer to each
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      // Returns the next free slot, which lets the second call in init append its entries after
      // those of the first.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (seed xor BLOB_KEY[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        // After the first entry, each entry's length is read from the single character that
        // precedes it.
        length = blob[pos].code
        pos++
      }
    }

    // Decodes a string constant on first use and caches the result
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor the constant form the cache index.
      val index = (id xor seed xor 0xffff8e6d.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Subtracting the shift wraps modulo 256. For example, a low byte of 10 with a shift of 30
        // gives -20, which becomes 236.
        var low = (mixed and 0xff) - shift
        if (low < 0) low += 256
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) high += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor low).toChar()
            // The key byte is rotated right by 3 within 8 bits and mixed with the just-decoded
            // character, so each character's key depends on every earlier character in its even or
            // odd stream.
            low = ((low ushr 3 or (low shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor high).toChar()
            high = ((high ushr 3 or (high shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
