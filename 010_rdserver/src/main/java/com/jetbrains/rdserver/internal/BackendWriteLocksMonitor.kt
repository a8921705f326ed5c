/*
 * Once the session's project finishes initializing, starts watching write actions by registering a
 * WriteLocksListener with the application, with this service passed as its parent disposable.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.getApplication
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

class BackendWriteLocksMonitor(val session: ClientProjectSession) : LifetimedService() {
    init {
        StartupManager.getInstance(session.project).runWhenProjectIsInitialized {
            // Initialization can finish after the service has ended, so registration is skipped to
            // keep a listener from outliving it.
            if (serviceLifetime.isNotAlive) return@runWhenProjectIsInitialized

            val writeActionListener = WriteLocksListener(this)
            getApplication().addApplicationListener(writeActionListener, this)
        }
    }
}
