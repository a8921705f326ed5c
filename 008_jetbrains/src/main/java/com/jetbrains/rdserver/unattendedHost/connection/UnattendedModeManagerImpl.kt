package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.HostPort
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.SecureRandom

/** Where the host listens for clients: the address it is bound to and its port. */
data class TcpConnectionDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

/** Runs the host without a lobby: it listens for clients on a port and opens the project it is given. */
class UnattendedModeManagerImpl : Disposable {
  @Volatile private var serverSocket: ServerSocket? = null
  @Volatile private var details: TcpConnectionDetails? = null

  /** Binds the host's socket to the address (all addresses when null) and the port. */
  fun initUnattendedMode(address: InetAddress?, port: HostPort): TcpConnectionDetails = synchronized(this) {
    // A second init throws IllegalStateException. The lock keeps the check and the set together.
    check(serverSocket == null) { "the unattended mode is already initialized" }
    val socket = ServerSocket()
    try {
      // Port 0 lets the system choose; the chosen port is read back from localPort below.
      socket.bind(InetSocketAddress(address, port.number))
    }
    catch (e: Throwable) {
      // Closed so a failed bind leaves no open socket. serverSocket stays null, so init can be
      // tried again.
      socket.close()
      throw e
    }
    serverSocket = socket
    // 16 random bytes written as 32 lowercase hex characters.
    val token = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    TcpConnectionDetails(Pair(socket.inetAddress, socket.localPort), token).also { details = it }
  }

  /** The link a client joins this host with, once the host listens. */
  fun remoteDevDirectLink(): String? {
    val details = details ?: return null
    // A wildcard bind gives no address a client can reach, so the local host name goes in the
    // link.
    val host = details.address.first.let { if (it.isAnyLocalAddress) InetAddress.getLocalHost().hostName else it.hostAddress }
    return "tcp://$host:${details.address.second}#${details.joinToken}"
  }

  fun openProject(path: String): Project = ProjectManager.getInstance().loadAndOpenProject(path)

  override fun dispose() {
    // serverSocket is not cleared, so init cannot run again after dispose.
    serverSocket?.close()
  }

  companion object {
    @JvmField val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK_KEY")

    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"false" in any case, or a number where 0 is false; null for anything else. */
    fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      // toBooleanStrictOrNull is case-sensitive, hence the lowercase step. For example, "TRUE"
      // gives true, "0" false, "-2" true, "yes" null.
      return text.toBooleanStrictOrNull() ?: text.lowercase().toBooleanStrictOrNull() ?: text.toLongOrNull()?.let { it != 0L }
    }
  }
}
