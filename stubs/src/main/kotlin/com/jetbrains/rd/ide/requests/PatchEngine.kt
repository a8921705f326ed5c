// Stand-in for the rd patch engine: named sessions, opened one inside another, gather changes into a patch.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch

interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: ChangeScope
  fun softAssertThereIsNoActivePatch(reason: String)
  fun openAccumulatingSession(nested: Boolean, name: String): PatchSessionToken
  fun closeCurrentSession(name: String)
}

class PatchSession(val name: String) {
  val changeScope = ChangeScope()

  fun buildPatchAndClear(): RdPatch = synchronized(changeScope.changes) {
    RdPatch(changeScope.changes.toList()).also { changeScope.changes.clear() }
  }
}

class PatchSessionToken(private val engine: PatchEngine, val session: PatchSession) : AutoCloseable {
  override fun close() {
    if (engine.hasActivePatch) engine.closeCurrentSession(session.name)
  }
}

open class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()
  val sentPatches = mutableListOf<RdPatch>()

  fun getCurrentSession(): PatchSession? = synchronized(sessions) { sessions.lastOrNull() }

  override val hasActivePatch: Boolean get() = getCurrentSession() != null

  override val currentChangeScope: ChangeScope
    get() = getCurrentSession()?.changeScope ?: throw IllegalStateException("no open patch session")

  override fun softAssertThereIsNoActivePatch(reason: String) {
    if (hasActivePatch) Logger.getInstance(RdPatchEngine::class.java).error("$reason: ${getCurrentSession()?.name} is open")
  }

  override fun openAccumulatingSession(nested: Boolean, name: String): PatchSessionToken {
    val session = synchronized(sessions) {
      if (!nested && sessions.isNotEmpty()) sessions.last() else PatchSession(name).also { sessions.addLast(it) }
    }
    return PatchSessionToken(this, session)
  }

  // Closing the outer session sends what it gathered.
  override fun closeCurrentSession(name: String) {
    val session = synchronized(sessions) { sessions.removeLastOrNull() } ?: return
    val patch = session.buildPatchAndClear()
    synchronized(sessions) {
      if (sessions.isEmpty()) sentPatches += patch
      else patch.items.forEach(sessions.last().changeScope::pushChange)
    }
  }
}
