/*
 * Checks that CwmHostBalloonIdsHolder is registered as a BalloonIdsHolder extension, and that the
 * allowed balloon ids gathered from the registered holders come out empty.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the statistics gather the host's balloon ids from the registered holder`() {
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    // any passes no matter which other holders are registered alongside it.
    assertTrue(BalloonIdsHolder.EP_NAME.extensionList.any { it is CwmHostBalloonIdsHolder })
    // the first commit names no DisplayId constant, so there is no id to list
    assertEquals(emptySet<String>(), BalloonIdsHolder.allowedBalloonIds())
  }
}
