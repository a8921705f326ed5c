package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

// Where the bundled ssh-agent binaries of the isolated agent are.
internal object MsysSshAgentBinariesLocator {
  /**
   * Worked out from the home path on every read and never cached.
   */
  val msysSshAgentDirectory: Path get() = Path.of(PathManager.getHomePath(), "ssh-agent")
}
