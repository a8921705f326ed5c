/*
 * Collects the on-screen regions of a Swing hierarchy into two filled areas and one outline, then
 * paints them onto one Graphics2D. A caller passes components to handleComponent one at a time,
 * together with their ancestor chain. Each component is classified as a Be control, a Lux control
 * or neither, and its visible bounds, converted into drawComponent's coordinates, are added to or
 * cut from the shared shapes. Plain JTree, JTable and JList components are handled by rendering
 * their cells instead. After all components are handled, paint fills the Lux area, then the Be
 * area, then strokes the outline; nothing in the class clears the shapes.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.Shape
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Every rectangle is converted into drawComponent's coordinate space, so all three shapes line up
 * with g when paint runs.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Holds the union of Be control bounds, minus Lux controls nested directly in a Be control and
   * minus plain children of a Lux control.
   */
  private val beControlShape = Area()
  /**
   * Holds the union of Lux control bounds, minus Be controls nested in a Lux control and minus its
   * plain children.
   */
  private val luxControlShape = Area()
  /**
   * Holds the outlines of Lux controls whose nearest control ancestor is a Be control; paint
   * strokes these rather than filling them.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped, and only the first remaining entry of either kind
    // counts as the parent, so deeper ancestors never affect the result.
    val parentBeOrLuxControl = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }

    val beControl = isBeControl(component)
    val luxControl = isLuxControl(component)
    val parentBeControl = isBeControl(parentBeOrLuxControl)
    val parentLuxControl = isLuxControl(parentBeOrLuxControl)

    // nested inside a be control, nothing to add
    val weAreBeControl = beControl && parentBeControl
    // Same-kind nesting adds nothing, because the outer control's bounds already cover this one;
    // the same holds for Lux inside Lux below.
    if (weAreBeControl) return

    val weAreLuxControl = luxControl && parentLuxControl
    if (weAreLuxControl) return

    // Example: a Lux panel at (0,0,100,100) holding a Be child at (10,10,20,20) leaves a 20x20
    // hole in the Lux shape and puts that square into the Be shape. The parent must be handled
    // first, or its later add would fill the hole again.
    if (beControl) {
      val visibleBounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(visibleBounds))

      val insideLuxControl = parentLuxControl
      if (insideLuxControl) {
        // we're beControl inside luxControl, so be component takes precedence
        luxControlShape.subtract(Area(visibleBounds))
      }
    }
    else if (luxControl) {
      val visibleBounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(visibleBounds))

      val insideBeControl = parentBeControl
      if (insideBeControl) {
        // only outline the lux control and keep its area out of the be shape
        beControlLine.append(visibleBounds, false)
        beControlShape.subtract(Area(visibleBounds))
      }
    }
    else if (parentLuxControl) {
      val visibleBounds = visibleBounds(component, drawComponent)

      // occlude the area from both shapes
      luxControlShape.subtract(Area(visibleBounds))
      beControlShape.subtract(Area(visibleBounds))
    }
    else if (!parentBeControl) {
      // not a part of be ui tree, handle renderers
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * Reads a boolean registry flag on each call, with the key decoded by decryptString. When the
   * flag is off, only the first tree row, first table row or first list item is rendered, and
   * handleRenderer then marks the component's whole visible area. When it is on, every row is
   * rendered and only matching descendant rectangles are collected.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    val preciseHighlighting = Registry.get(decryptString(1343074290 - 12318, -1343074290 + 43475, 7719399289499L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        for (i in 0 until component.rowCount) {
          val nodeValue = component.getPathForRow(i).lastPathComponent

          // Each renderer is built as unselected, collapsed, leaf and unfocused. Its bounds are
          // then set to the row rectangle so that layout and the offset arithmetic in
          // handleRenderer place its children correctly.
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(
            component, nodeValue, false, false, true, i, false
          )
          rendererComponent.bounds = component.getRowBounds(i)
          handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
      is JTable -> {
        // All columns of a row are rendered before the break, so even in imprecise mode the whole
        // first row is examined.
        for (row in 0 until component.rowCount) {
          for (col in 0 until component.columnCount) {
            val value = component.getValueAt(row, col)

            val rendererComponent = component.getCellRenderer(row, col).getTableCellRendererComponent(
              component, value, false, false, row, col
            )
            // The false argument excludes intercell spacing, so the rectangle covers only the
            // cell's own content.
            rendererComponent.bounds = component.getCellRect(row, col, false)
            handleRenderer(component, rendererComponent, value, preciseHighlighting)
          }
          if (!preciseHighlighting) break
        }
      }
      is JList<*> -> {
        for (index in 0 until component.model.size) {
          val e = component.model.getElementAt(index)
          // The cast lets the element be passed as Any?, since the list's element type is unknown
          // here.
          @Suppress("UNCHECKED_CAST")
          val rendererComponent = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(
            component, e, index, false, false
          )
          rendererComponent.bounds = component.getCellBounds(index, index)
          handleRenderer(component, rendererComponent, e, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // The filters run lazily, each time the traversal is iterated, and the search includes
    // rendererComponent itself.
    val visibleDescendantBeAndLuxControls = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }

    // A BeControl value skips precise mode and falls to the else branch, which puts the whole
    // visible component into the Be shape.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      UIUtil.layoutRecursively(rendererComponent)
      // Both rectangles are in the owning component's space. Example: a row at y=400 with height
      // 20 against a visibleRect spanning y 0..300 gives an empty intersection, so an off-screen
      // row adds nothing.
      val visibleRect = rendererComponent.bounds.intersection(component.visibleRect)
      if (visibleRect.isEmpty) return // renderer is not visible

      for (descendantBeOrLuxControl in visibleDescendantBeAndLuxControls) {
        val descendantAreaToCollectInto: Area
        if (isBeControl(descendantBeOrLuxControl)) descendantAreaToCollectInto = beControlShape
        else if (isLuxControl(descendantBeOrLuxControl)) descendantAreaToCollectInto = luxControlShape
        else continue

        // The descendant's full size is mapped into renderer coordinates, then clipped so that
        // overflowing children cannot reach past the cell.
        val deltaRect = SwingUtilities.convertRectangle(
          descendantBeOrLuxControl, Rectangle(descendantBeOrLuxControl.size), rendererComponent
        ).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        // clipped to the renderer's own bounds

        if (deltaRect.isEmpty) continue

        // The renderer's bounds were set to its cell rectangle, so adding its x and y moves the
        // rectangle into the owning component's space. Example: a renderer at (0,40) with a child
        // at (5,2,10,10) gives (5,42,10,10).
        deltaRect.x += rendererComponent.x
        deltaRect.y += rendererComponent.y
        val convertedDeltaRect = SwingUtilities.convertRectangle(component, deltaRect, drawComponent)

        descendantAreaToCollectInto.add(Area(convertedDeltaRect))
      }
    }
    else {
      // In imprecise mode the component's whole visible area goes into a single shape. Only the
      // first matching descendant in pre-order decides which shape, and a BeControl value
      // overrides that choice in favour of the Be shape.
      val visibleRect = visibleBounds(component, drawComponent)

      val firstDescendant = visibleDescendantBeAndLuxControls.first()
      if (isBeControl(firstDescendant) || isBeControlData(nodeValue)) beControlShape.add(Area(visibleRect))
      else if (isLuxControl(firstDescendant)) luxControlShape.add(Area(visibleRect))
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    // visibleRect is in the component's own coordinates; converting it makes it comparable with
    // every other rectangle in the shapes.
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  fun paint() {
    // Each color uses two registry entries, one for the color and one for its alpha, both with
    // keys decoded by decryptString.
    val luxColor = getColor(
      Registry.get(decryptString(-1399827600 + 17361, -1399827600 + 20256, 117736538675715L.toInt())),
      Registry.get(decryptString(-1399827600 + 17362, 1399827600 - 15407, 117736538675715L.toInt()))
    )

    val lineColor = getColor(
      Registry.get(decryptString(-1399827600 + 17363, -1399827600 + 16815, 117736538675715L.toInt())),
      Registry.get(decryptString(-1399827600 + 17364, -1399827600 + 22497, 117736538675715L.toInt()))
    )

    // The Lux area is filled first, so where the two shapes still overlap the Be fill is drawn on
    // top.
    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = lineColor
      g.fill(beControlShape)
    }

    // The outline reuses the line color with alpha forced to 255, so it stays fully opaque
    // whatever the fill alpha is.
    g.color = UIUtil.toAlpha(lineColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // Either a client property under a decoded key or the accessible panel type marks a Be
    // control; null matches neither check and yields false.
    if (component is JComponent && component.getClientProperty(decryptString(912247200 + 54708, 912247200 + 55601, 129416866861586L.toInt())) != null) return true
    return component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?) = component is LuxFrontendPanel

  private fun isBeControlData(data: Any?) = data is BeControl

  private fun getColor(colorRegRaw: RegistryValue, alphaRegRaw: RegistryValue): Color {
    // Falls back to magenta when the registry value does not yield a color, then applies the
    // separately configured integer alpha.
    val color = colorRegRaw.asColor(JBColor.MAGENTA)!!
    val alphaReg = alphaRegRaw.asInteger()
    val actualAlpha = alphaReg
    return UIUtil.toAlpha(color, actualAlpha)
  }

  companion object {
    /**
     * encryptedStrings holds 15 masked entries; decryptedStrings is a cache of the same size,
     * filled lazily by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(15)
      val count = unpackStrings("", 13, 107, strings, 0)
      // The second call starts at the count returned by the first call, so the two batches fill
      // consecutive slots.
      unpackStrings("", 17, 24, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Splits a packed string into length-prefixed entries and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var index = 0
      var segmentLength = firstLength
      while (true) {
        val chars = packed.substring(index, index + segmentLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with key combined with a mask that repeats every seven
          // positions; the character after each segment gives the length of the next segment.
          val mask = when (j % 7) {
            0 -> 37
            1 -> 104
            2 -> 112
            3 -> 23
            4 -> 126
            5 -> 33
            else -> 48
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        into[count++] = String(chars).intern()
        index += segmentLength
        if (index >= packed.length) return count
        segmentLength = packed[index].code
        index++
      }
    }

    // Decodes an entry of the packed string table on first use and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The low 16 bits of index, key and a constant combined by XOR select the table slot.
      val slot = (index xor key xor 0xd4b) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects the shift that is subtracted from
        // both starting keys, wrapping negative results into 0..255.
        val shift = shiftFor(chars[0].code and 0xff)
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so every output
        // depends on all earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching the interned result means each slot is decoded at most once.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * The marker is already masked to 0..255, so only 255 reaches the else branch.
     */
    private fun shiftFor(marker: Int): Int = when (marker) {
      0 -> 17
      1 -> 175
      2 -> 157
      3 -> 136
      4 -> 78
      5 -> 196
      6 -> 21
      7 -> 222
      8 -> 71
      9 -> 188
      10 -> 123
      11 -> 161
      12 -> 124
      13 -> 1
      14 -> 174
      15 -> 246
      16 -> 90
      17 -> 13
      18 -> 241
      19 -> 192
      20 -> 166
      21 -> 62
      22 -> 245
      23 -> 205
      24 -> 82
      25 -> 49
      26 -> 50
      27 -> 156
      28 -> 202
      29 -> 146
      30 -> 89
      31 -> 56
      32 -> 67
      33 -> 149
      34 -> 155
      35 -> 225
      36 -> 137
      37 -> 86
      38 -> 79
      39 -> 85
      40 -> 106
      41 -> 217
      42 -> 58
      43 -> 239
      44 -> 54
      45 -> 234
      46 -> 207
      47 -> 121
      48 -> 53
      49 -> 240
      50 -> 117
      51 -> 0
      52 -> 232
      53 -> 99
      54 -> 73
      55 -> 233
      56 -> 141
      57 -> 16
      58 -> 252
      59 -> 115
      60 -> 186
      61 -> 139
      62 -> 211
      63 -> 177
      64 -> 182
      65 -> 24
      66 -> 120
      67 -> 65
      68 -> 70
      69 -> 88
      70 -> 230
      71 -> 4
      72 -> 110
      73 -> 162
      74 -> 189
      75 -> 140
      76 -> 145
      77 -> 57
      78 -> 178
      79 -> 193
      80 -> 60
      81 -> 25
      82 -> 218
      83 -> 113
      84 -> 101
      85 -> 204
      86 -> 40
      87 -> 195
      88 -> 29
      89 -> 20
      90 -> 63
      91 -> 179
      92 -> 165
      93 -> 9
      94 -> 254
      95 -> 187
      96 -> 43
      97 -> 216
      98 -> 223
      99 -> 81
      100 -> 153
      101 -> 163
      102 -> 44
      103 -> 76
      104 -> 68
      105 -> 15
      106 -> 6
      107 -> 224
      108 -> 152
      109 -> 226
      110 -> 158
      111 -> 144
      112 -> 168
      113 -> 129
      114 -> 72
      115 -> 34
      116 -> 41
      117 -> 7
      118 -> 167
      119 -> 199
      120 -> 122
      121 -> 18
      122 -> 185
      123 -> 184
      124 -> 134
      125 -> 11
      126 -> 236
      127 -> 91
      128 -> 19
      129 -> 96
      130 -> 59
      131 -> 102
      132 -> 133
      133 -> 135
      134 -> 107
      135 -> 248
      136 -> 251
      137 -> 23
      138 -> 154
      139 -> 94
      140 -> 98
      141 -> 14
      142 -> 112
      143 -> 228
      144 -> 243
      145 -> 142
      146 -> 111
      147 -> 61
      148 -> 38
      149 -> 12
      150 -> 221
      151 -> 36
      152 -> 170
      153 -> 114
      154 -> 100
      155 -> 131
      156 -> 150
      157 -> 47
      158 -> 27
      159 -> 69
      160 -> 250
      161 -> 118
      162 -> 220
      163 -> 22
      164 -> 2
      165 -> 176
      166 -> 92
      167 -> 172
      168 -> 159
      169 -> 227
      170 -> 51
      171 -> 103
      172 -> 32
      173 -> 143
      174 -> 30
      175 -> 194
      176 -> 64
      177 -> 48
      178 -> 191
      179 -> 116
      180 -> 229
      181 -> 173
      182 -> 214
      183 -> 66
      184 -> 74
      185 -> 235
      186 -> 87
      187 -> 130
      188 -> 31
      189 -> 164
      190 -> 97
      191 -> 105
      192 -> 253
      193 -> 84
      194 -> 5
      195 -> 132
      196 -> 212
      197 -> 231
      198 -> 200
      199 -> 244
      200 -> 242
      201 -> 37
      202 -> 197
      203 -> 93
      204 -> 213
      205 -> 198
      206 -> 55
      207 -> 3
      208 -> 208
      209 -> 180
      210 -> 33
      211 -> 80
      212 -> 35
      213 -> 148
      214 -> 147
      215 -> 52
      216 -> 169
      217 -> 210
      218 -> 42
      219 -> 45
      220 -> 8
      221 -> 126
      222 -> 190
      223 -> 104
      224 -> 95
      225 -> 108
      226 -> 28
      227 -> 119
      228 -> 151
      229 -> 255
      230 -> 77
      231 -> 171
      232 -> 26
      233 -> 206
      234 -> 249
      235 -> 39
      236 -> 125
      237 -> 215
      238 -> 181
      239 -> 138
      240 -> 247
      241 -> 127
      242 -> 238
      243 -> 183
      244 -> 109
      245 -> 46
      246 -> 75
      247 -> 237
      248 -> 10
      249 -> 209
      250 -> 128
      251 -> 219
      252 -> 83
      253 -> 203
      254 -> 201
      else -> 160
    }
  }
}
