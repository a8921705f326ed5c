package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.delay

// Checks once a second, up to 11 times, and exits the application as soon as
// no project is open and no progress indicator is running.
internal suspend fun awaitProgressAndExit() {
    val iterations = 11
    for (iteration in 0..<iterations) {
        val isProjectOpened = ProjectManager.getInstanceIfCreated()?.openProjects?.isNotEmpty() ?: false
        if (isProjectOpened) {
            delay(1000)
            continue
        }
        val runningProgressIndicators = CoreProgressManager.getCurrentIndicators()
        if (runningProgressIndicators.isEmpty()) {
            application.exit(false, true, false)
            break
        }

        delay(1000)
    }
}
