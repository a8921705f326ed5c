/*
 * Gives each file a small integer id for one client session and maps ids back to files, using two
 * maps kept in step and an atomic counter. bind hands out ids, getFile reverses them, and
 * bindToModel answers the client's file-icon calls with a closure that looks files up by id. Each
 * client session has one instance, fetched from the session's services, and the bind extension
 * below is the short route to it.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdVirtualFileSystemModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

// The files a client knows, each under the id it was bound to for that client.
class BackendVirtualFileSystemHost(val session: ClientAppSession) {
  private val ids = ConcurrentHashMap<VirtualFile, RdFileId>()
  private val files = ConcurrentHashMap<RdFileId, VirtualFile>()
  private val idCounter = AtomicInteger()

  fun bind(file: VirtualFile): RdFileId? {
    // Once the session is disposed, no new ids are handed out and callers get null.
    if (session.isDisposed) return null
    // computeIfAbsent runs the lambda at most once per file, so binding a file twice returns its
    // first id. The reverse entry is written inside the lambda, so files holds every id that ids
    // hands out. incrementAndGet makes the first id 1, so no id is 0 or negative.
    return ids.computeIfAbsent(file) { RdFileId(idCounter.incrementAndGet()).also { id -> files[id] = file } }
  }

  fun getFile(id: RdFileId): VirtualFile? = files[id]

  fun bindToModel(lifetime: Lifetime, model: RdVirtualFileSystemModel) {
    model.fileIcon.setSuspend(lifetime, BackendVirtualFileSystemHostBindToModelClosure5(this))
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendVirtualFileSystemHost = session.service()
  }
}

fun VirtualFile.bind(session: ClientAppSession): RdFileId? = BackendVirtualFileSystemHost.getInstance(session).bind(this)
