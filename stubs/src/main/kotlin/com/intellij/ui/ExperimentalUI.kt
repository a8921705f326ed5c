// Stand-in for the host IDE's new-UI switch (on unless -Dide.experimental.ui=false): saving keeps the current
// choice and goes back to the default look.
package com.intellij.ui

class ExperimentalUI private constructor() {
  @Volatile var savedValue: Boolean? = null
    private set

  fun saveCurrentValueAndReapplyDefaultLaf() {
    savedValue = isNewUI()
  }

  companion object {
    private val instance = ExperimentalUI()

    @JvmStatic fun getInstance(): ExperimentalUI = instance

    @JvmStatic fun isNewUI(): Boolean = System.getProperty("ide.experimental.ui", "true").toBoolean()
  }
}
