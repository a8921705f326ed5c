/*
 * Holds, per client app session, the backend's settings session as a reactive property that other
 * code sets and reads. It also holds one cache of shown Swing components per project, with null as
 * the key for no project. Each cache keeps at most ten components, most recently used first, and
 * runs the eviction action of any component pushed past that limit.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComponent

// Per client session: the backend's settings session and the Swing components of remote pages kept alive for reuse.
class ThinClientRemoteSettingsManager : Disposable {
  val settingsSession = Property<RemoteSettingsSession?>(null)
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache = synchronized(caches) {
    caches.getOrPut(project) { DirectTransferComponentsCache(CACHE_SIZE) }
  }

  override fun dispose() {}

  companion object {
    private const val CACHE_SIZE = 10

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}

// Most recently shown components first; one pushed out past the capacity has its eviction action run.
class DirectTransferComponentsCache(private val capacity: Int) {
  private val entries = LinkedHashMap<JComponent, () -> Unit>()

  fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
    val evicted = synchronized(entries) {
      entries.remove(component)
      val reordered = LinkedHashMap<JComponent, () -> Unit>()
      reordered[component] = onEvicted
      reordered.putAll(entries)
      entries.clear()
      entries.putAll(reordered)
      // Example: with capacity 10 and 11 entries after the reorder, drop(10) leaves only the
      // oldest entry, which is removed here and returned.
      val extra = entries.entries.drop(capacity).map { it.key to it.value }
      extra.forEach { entries.remove(it.first) }
      extra
    }
    // Eviction actions run after the synchronized block has ended, so the lock is not held while
    // they run.
    evicted.forEach { it.second() }
  }

  fun remove(component: JComponent) {
    synchronized(entries) { entries.remove(component) }
  }

  fun contains(component: JComponent): Boolean = synchronized(entries) { entries.containsKey(component) }
}
