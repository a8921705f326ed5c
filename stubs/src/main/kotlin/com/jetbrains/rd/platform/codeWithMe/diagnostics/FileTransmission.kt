// Stand-in for the rd platform's file transfer to and from a client: a file sent is kept under its request's id in
// the system folder, where the other side takes it.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.UUID
import java.util.concurrent.CompletableFuture

class LogTransmissionException(message: String) : Exception(message)

class FileTransmissionService(private val session: ClientAppSession) {
  private fun folder(uuid: UUID): Path = Path.of(PathManager.getSystemPath(), "transfers", session.clientId.value, uuid.toString())

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Path> = CompletableFuture.supplyAsync {
    val target = folder(request.uuid).resolve(request.name.ifEmpty { file.name })
    Files.createDirectories(target.parent)
    Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING)
  }

  // The file that came under this id, if any.
  fun receivedFile(uuid: UUID): File? = folder(uuid).takeIf { Files.isDirectory(it) }
    ?.let { dir -> Files.list(dir).use { files -> files.findFirst().orElse(null)?.toFile() } }

  companion object {
    private val services = java.util.WeakHashMap<ClientAppSession, FileTransmissionService>()

    @JvmStatic fun getInstance(session: ClientAppSession): FileTransmissionService =
      synchronized(services) { services.getOrPut(session) { FileTransmissionService(session) } }
  }
}

// Deletes a temporary file or folder with all it holds.
fun Path.deleteTempDirectory() {
  if (!Files.exists(this)) return
  Files.walk(this).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) } }
}
