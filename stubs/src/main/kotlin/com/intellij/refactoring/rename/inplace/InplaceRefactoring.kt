// Stand-in for the host IDE's in-place rename: whether its balloons show when the IDE has no screen.
package com.intellij.refactoring.rename.inplace

abstract class InplaceRefactoring {
  companion object {
    @Volatile
    private var showBalloonInHeadlessMode = false

    @JvmStatic
    fun setShowBalloonInHeadlessMode(show: Boolean) {
      showBalloonInHeadlessMode = show
    }

    @JvmStatic
    fun isShowBalloonInHeadlessMode(): Boolean = showBalloonInHeadlessMode
  }
}
