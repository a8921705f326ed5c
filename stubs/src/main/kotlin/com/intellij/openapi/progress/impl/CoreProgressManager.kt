// Stand-in for the host IDE's progress manager: it knows which progress indicators are running.
package com.intellij.openapi.progress.impl

import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.CopyOnWriteArrayList

open class CoreProgressManager {
  companion object {
    private val running = CopyOnWriteArrayList<ProgressIndicator>()

    @JvmStatic fun getCurrentIndicators(): List<ProgressIndicator> = running.toList()

    /** Runs the process with the indicator counted as running. */
    @JvmStatic fun <T> runProcess(indicator: ProgressIndicator, process: () -> T): T {
      running.add(indicator)
      try {
        return process()
      }
      finally {
        running.remove(indicator)
      }
    }
  }
}
