/*
 * Tests the icon call a client makes on the virtual file system model: files bound for the session
 * get icons, and an id never handed out is refused.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.codeWithMe.model.RdVirtualFileSystemModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.vfs.BackendVirtualFileSystemHost
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.nio.file.Files

class FileIconTest {
  @Test
  fun `a client gets the icon of a file bound for it, and an error for an id it was never given`() = runBlocking {
    val session = TestApp.connectClient("icons")
    val model = RdVirtualFileSystemModel()
    // bindToModel runs first so that the model's fileIcon call has a handler before any request
    // arrives.
    BackendVirtualFileSystemHost.getInstance(session).bindToModel(LifetimeDefinition(), model)
    val fileId = VirtualFile(Files.createTempFile("b", ".txt")).bind(session)!!
    val dirId = VirtualFile(Files.createTempDirectory("d")).bind(session)!!
    // The file and the directory are both bound for this session, and their icons are expected to
    // have different paths.
    assertNotEquals(model.fileIcon.startSuspending(RdFileIconParams(fileId)).path, model.fileIcon.startSuspending(RdFileIconParams(dirId)).path)
    // Ids start at 1 and only grow, so -1 was never bound, and the lookup throws
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException::class.java) { runBlocking { model.fileIcon.startSuspending(RdFileIconParams(RdFileId(-1))) } }
    session.dispose()
  }
}
