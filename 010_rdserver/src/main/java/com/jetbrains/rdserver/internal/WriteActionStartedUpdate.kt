/*
 * A queued update that sends the write-lock holders collected by the listener to the client as one
 * protocol event, then empties both collections so the next batch starts fresh.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.getProtocolModel

private const val updateName = ""

internal class WriteActionStartedUpdate(private val monitor: BackendWriteLocksMonitor,
                                        private val listener: WriteLocksListener) :
  Update(updateName) {

  override fun run() {
    // Once the monitor's lifetime has ended, nothing is sent and the collections are left as they
    // are.
    if (monitor.serviceLifetime.isNotAlive) return

    getProtocolModel(monitor.session).writeLockAcquired.fire(WriteLockInfo(
      listener.uniqueHoldersMap.values.toList(),
      listener.holdersSequence))
    listener.uniqueHoldersMap.clear()
    listener.holdersSequence.clear()
  }
}
