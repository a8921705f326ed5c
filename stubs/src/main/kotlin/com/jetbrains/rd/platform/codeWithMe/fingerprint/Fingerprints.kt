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

class FingerprintJsonManager {
  fun getFingerprints(file: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(file)) {
      if (createIfMissing) write(file, emptyList())
      return emptyList()
    }
    return Json.decodeFromString(ListSerializer(Fingerprint.serializer()), Files.readString(file))
  }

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
