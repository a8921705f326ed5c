// Stand-in for the BeDSL helpers: sizes sent to a client are in unscaled pixels (the UI scale here is 1).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  const val UI_SCALE: Float = 1f

  fun descale(value: Int): Int = (value / UI_SCALE).toInt()
}
