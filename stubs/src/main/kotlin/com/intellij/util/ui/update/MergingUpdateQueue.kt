// Stand-in for the host IDE's merging update queue: updates queued within the merging time span run once, on the
// event thread; an update that another one eats is dropped.
package com.intellij.util.ui.update

import java.awt.EventQueue
import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

class MergingUpdateQueue(private val name: String, private var mergingTimeSpan: Int, private val isActive: Boolean,
                         private val modalityStateComponent: JComponent?) {
  private val pending = LinkedHashSet<Update>()
  private val timer = Timer(name, true)
  private var scheduled = false

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  fun queue(update: Update) = synchronized(pending) {
    if (pending.any { it.canEat(update) }) return
    pending.removeIf { update.canEat(it) }
    // An equal update already queued stays and this one is dropped here; the IDE queue keeps the
    // newer one.
    pending.add(update)
    if (!scheduled && isActive) {
      scheduled = true
      timer.schedule(object : TimerTask() { override fun run() = flush() }, mergingTimeSpan.toLong())
    }
  }

  private fun flush() {
    val toRun = synchronized(pending) { scheduled = false; pending.toList().also { pending.clear() } }
    EventQueue.invokeLater { toRun.forEach { it.run() } }
  }

  companion object {
    @JvmField val ANY_COMPONENT: JComponent? = null
  }
}
