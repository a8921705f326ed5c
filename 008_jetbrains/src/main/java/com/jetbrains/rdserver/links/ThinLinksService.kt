/*
 * Writes the latest HTTP and gateway join links to a properties file in the system folder.
 */
package com.jetbrains.rdserver.links

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.service
import java.nio.file.Files
import java.nio.file.Path
import java.util.Properties

/** Keeps the last join links of this host in its system folder. */
class ThinLinksService {
  val linksFile: Path get() = Path.of(PathManager.getSystemPath(), "thinLinks.properties")

  fun persistThinLinks(httpUrl: String, gatewayUrl: String) {
    val properties = Properties()
    properties.setProperty("httpUrl", httpUrl)
    properties.setProperty("gatewayUrl", gatewayUrl)
    Files.createDirectories(linksFile.parent)
    // The writer truncates the file, so only the last pair stays; Properties escapes the colons
    // and equals signs in the URLs.
    Files.newBufferedWriter(linksFile).use { properties.store(it, null) }
  }

  companion object {
    fun getInstance(): ThinLinksService = service()
  }
}
