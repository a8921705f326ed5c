// Stand-in for the host IDE's usage statistics list of allowed balloon ids, gathered from the registered holders.
package com.intellij.internal.statistic.collectors.fus.ui

import com.intellij.openapi.extensions.ExtensionPointName

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<BalloonIdsHolder> = ExtensionPointName("com.intellij.statistics.balloonIdsHolder")

    @JvmStatic
    fun allowedBalloonIds(): Set<String> = EP_NAME.extensionList.flatMapTo(LinkedHashSet()) { it.getBalloonIds() }
  }
}
