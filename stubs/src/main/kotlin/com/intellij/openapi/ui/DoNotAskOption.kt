// Stand-in for the host IDE's "don't ask again" option of a dialog.
package com.intellij.openapi.ui

interface DoNotAskOption {
  fun getDoNotShowMessage(): String
  fun rememberChoice(isSelected: Boolean, exitCode: Int)

  abstract class Adapter : DoNotAskOption
}
