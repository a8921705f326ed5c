/*
 * Makes agent endpoints as Unix domain sockets whose key is the path of a socket file inside a
 * fresh temporary directory.
 */
package com.jetbrains.rdserver.sshAgentProxy

import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * Each call creates a new directory whose name starts with ssh-agent. The socket is named agent.
   * followed by the first eight characters of a random UUID. The socket file itself is not created
   * here.
   */
  override fun generateKey(): String =
    Files.createTempDirectory("ssh-agent").resolve("agent." + UUID.randomUUID().toString().take(8)).toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private var channel: ServerSocketChannel? = null

  override var requesterProcessInfo: String? = null
    private set

  override fun open() {
    // Binding fails while a file exists at the path, so any leftover file is deleted first.
    Files.deleteIfExists(Path.of(key))
    channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
  }

  override fun isOpen(): Boolean = channel?.isOpen == true

  override fun accept(): SshAgentIpc.Streams {
    val client = (channel ?: error("not open: $key")).accept()
    requesterProcessInfo = client.remoteAddress?.toString()
    return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client)) { client.close() }
  }

  override fun close() {
    channel?.close()
  }

  override fun cleanup() {
    val socket = Path.of(key)
    Files.deleteIfExists(socket)
    // The parent directory is removed only when its name starts with ssh-agent, as generateKey
    // makes it. deleteIfExists throws if that directory is not empty.
    socket.parent?.takeIf { it.fileName.toString().startsWith("ssh-agent") }?.let { Files.deleteIfExists(it) }
  }
}
