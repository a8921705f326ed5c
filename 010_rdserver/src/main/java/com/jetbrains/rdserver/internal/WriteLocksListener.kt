package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.application

// Collects who takes the write lock and reports it to the client after the action.
internal class WriteLocksListener(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  val uniqueHoldersMap: MutableMap<String, String> = LinkedHashMap()
  val holdersSequence: MutableList<String> = ArrayList()

  override fun writeActionStarted(action: Any) {
    val holder = action.javaClass.name
    // The map keeps each holder once, in the order of its first write action.
    uniqueHoldersMap[holder] = holder
    // The list keeps every start, repeats included.
    holdersSequence.add(holder)
    application.invokeLater { WriteActionStartedUpdate(monitor, this).run() }
  }
}
