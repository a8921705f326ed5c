package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An agent of its own that holds only the key files given to it, run from the bundled ssh-agent binaries. Without
 * those binaries it is not available and answers nothing.
 */
internal class IsolatedSshAgentConnector private constructor(private val binariesDirectory: () -> File) : Connector {
  /**
   * Add and clear may come from different threads without a lock. The same file can be added
   * twice.
   */
  private val keys = CopyOnWriteArrayList<File>()

  class AskPassSupport

  fun clearKeys() = keys.clear()

  fun addSshKey(keyFile: File) {
    // A missing path or a directory is refused with IllegalArgumentException before the list
    // changes.
    require(keyFile.isFile) { "no key file $keyFile" }
    keys.add(keyFile)
  }

  override fun getName(): String = "isolated ssh-agent"

  /**
   * Both the plain and the .exe name are checked. The directory supplier is called again on each
   * check, so binaries that appear later are found.
   */
  override fun isAvailable(): Boolean =
    File(binariesDirectory(), "ssh-agent").canExecute() || File(binariesDirectory(), "ssh-agent.exe").canExecute()

  override fun query(buffer: Buffer) {
    throw AgentProxyException("the isolated ssh-agent in ${binariesDirectory()} is not available")
  }

  companion object {
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport()

    fun createConnector(askPassSupport: AskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(binariesDirectory)
  }
}
