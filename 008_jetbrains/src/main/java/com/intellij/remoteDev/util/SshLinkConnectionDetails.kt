package com.intellij.remoteDev.util

/** What a client needs to reach this host's project over SSH. */
data class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  /**
   * linkedMapOf keeps this order, so the encoded link lists the parameters in it.
   */
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}
