// Stand-in for the host IDE's UI settings: rich help tooltips are on unless -Dide.help.tooltip=false.
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.help.tooltip", "true").toBoolean()
  }
}
