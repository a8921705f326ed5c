// Stand-in for the BeDSL helpers: sizes sent to a client are in unscaled pixels (the UI scale here is 1).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  const val UI_SCALE: Float = 1f

  fun descale(value: Int): Int = (value / UI_SCALE).toInt()

  fun toBePosition(position: com.intellij.openapi.ui.popup.Balloon.Position?): com.jetbrains.rd.ide.model.BePopupPosition? = when (position) {
    com.intellij.openapi.ui.popup.Balloon.Position.below -> com.jetbrains.rd.ide.model.BePopupPosition.Below
    com.intellij.openapi.ui.popup.Balloon.Position.above -> com.jetbrains.rd.ide.model.BePopupPosition.Above
    com.intellij.openapi.ui.popup.Balloon.Position.atLeft -> com.jetbrains.rd.ide.model.BePopupPosition.Left
    com.intellij.openapi.ui.popup.Balloon.Position.atRight -> com.jetbrains.rd.ide.model.BePopupPosition.Right
    null -> null
  }
}
