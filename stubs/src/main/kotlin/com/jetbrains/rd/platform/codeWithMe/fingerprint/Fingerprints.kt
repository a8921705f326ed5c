// Stand-in for the rd platform's session fingerprints: a session folder keeps the fingerprints of the hosts it
// talked to in a JSON file, one object per fingerprint.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

@Serializable
data class Fingerprint(val fingerprint: String)

// A host's fingerprint as the client sees it: a digest of the host's link and the client's identity.
object ClientFingerprint {
  @JvmStatic fun from(uri: java.net.URI, identity: String): Fingerprint {
    val digest = java.security.MessageDigest.getInstance("SHA-256").digest("${uri.host}:${uri.port}|$identity".toByteArray())
    return Fingerprint(digest.joinToString("") { "%02x".format(it) })
  }
}

class FingerprintJsonManager {
  fun getFingerprints(file: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(file)) {
      if (createIfMissing) write(file, emptyList())
      return emptyList()
    }
    return Json.decodeFromString(ListSerializer(Fingerprint.serializer()), Files.readString(file))
  }

  fun getProjectFingerprintFilePath(): Path = com.intellij.openapi.application.PathManager.getLogDir().resolve(SESSIONS_JSON)

  // the current session's file, in its log folder
  fun writeSessionFingerprint(fingerprint: Fingerprint) =
    writeSessionFingerprint(com.intellij.openapi.application.PathManager.getLogDir().resolve(SESSIONS_JSON), fingerprint)

  fun writeSessionFingerprint(file: Path, fingerprint: Fingerprint) {
    val existing = getFingerprints(file, false)
    if (fingerprint !in existing) write(file, existing + fingerprint)
  }

  private fun write(file: Path, fingerprints: List<Fingerprint>) {
    Files.createDirectories(file.parent)
    Files.writeString(file, Json.encodeToString(ListSerializer(Fingerprint.serializer()), fingerprints))
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
