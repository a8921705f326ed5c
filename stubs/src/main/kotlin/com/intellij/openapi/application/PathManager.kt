// Stand-in for the host IDE's PathManager: the home, system and log folders, set by system properties.
package com.intellij.openapi.application

import java.nio.file.Paths

object PathManager {
  @JvmStatic fun getHomePath(): String =
    System.getProperty("idea.home.path") ?: Paths.get("").toAbsolutePath().toString()

  @JvmStatic fun getSystemPath(): String =
    System.getProperty("idea.system.path") ?: Paths.get(System.getProperty("java.io.tmpdir"), "idea-system").toString()

  @JvmStatic fun getConfigPath(): String =
    System.getProperty("idea.config.path") ?: Paths.get(getSystemPath(), "config").toString()

  @JvmStatic fun getLogPath(): String =
    System.getProperty("idea.log.path") ?: Paths.get(getSystemPath(), "log").toString()

  @JvmStatic fun getLogDir(): java.nio.file.Path = Paths.get(getLogPath())

  // the config folder the IDE was started with, before any per-session change
  @JvmStatic fun getOriginalConfigDir(): java.nio.file.Path = Paths.get(getConfigPath())
}
