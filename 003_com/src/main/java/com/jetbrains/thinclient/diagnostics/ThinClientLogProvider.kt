/*
 * Supplies extra log directories to the logs uploader, sorting sibling session log directories
 * into two named entries by whether their recorded fingerprints match those reported for the
 * current project. Text constants, such as the directory-name pattern, the entry names and the
 * error message, are held masked in a companion table. The static initializer unpacks that table
 * once, and decode turns each index into text on first use and caches it. getAdditionalLogFiles
 * reads the log directory from PathManager, fetches fingerprints through a blocking cancellable
 * call, scans the parent directory and leaves the fingerprint comparison to hasMatchingFp.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.nio.file.Path
import java.util.concurrent.CancellationException
import kotlin.io.path.name

class ThinClientLogProvider : LogProvider {
  companion object {
    const val GET_FINGERPRINTS_TIMEOUT: Int = 10

    /**
     * Five masked entries filled by init; decodedStrings is a cache of the same size whose slots
     * stay null until decode fills them.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(5)
      var count = 0
      // Two packed blobs; each segment is prefixed by its length and masked with the blob's key
      var packed = ""
      var packedLength = packed.length
      var segmentLength = '5'.code
      // Starts at -1 because each pass increments before reading, so the first segment begins at
      // index 0 and every later increment steps past the length character.
      var position = -1
      var key = 82
      var lastBlob = false
      // Each pass copies segmentLength characters, unmasks them, interns the result and stores it
      // in the next slot. The character right after a segment gives the next segment's length.
      // Once the first blob runs out, the loop switches to the second blob with key 65, and it
      // stops after that blob runs out too.
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 32
            1 -> 65
            2 -> 83
            3 -> 60
            4 -> 83
            5 -> 43
            else -> 68
          }
          // The mask cycles by index modulo 7 and is combined with the blob key; for example, with
          // key 82 at index 0 the character is XORed with 82 xor 32 = 114.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < packedLength) {
          segmentLength = packed[position].code
          continue
        }
        if (lastBlob) break
        packed = ""
        packedLength = packed.length
        segmentLength = '\u0005'.code
        position = -1
        key = 65
        lastBlob = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(5)
    }

    // Decodes a string of the table lazily and caches the result
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, and callers must pass an id and salt that land on 0..4, or
      // the array access throws.
      val index = (id xor salt xor 0xffffd67d.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character picks an offset from this 256-entry
        // substitution table; the offset shifts both starting keys below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 201
          1 -> 117
          2 -> 21
          3 -> 99
          4 -> 207
          5 -> 42
          6 -> 102
          7 -> 133
          8 -> 196
          9 -> 72
          10 -> 14
          11 -> 108
          12 -> 96
          13 -> 61
          14 -> 167
          15 -> 220
          16 -> 165
          17 -> 63
          18 -> 9
          19 -> 30
          20 -> 180
          21 -> 66
          22 -> 67
          23 -> 241
          24 -> 253
          25 -> 192
          26 -> 79
          27 -> 229
          28 -> 142
          29 -> 80
          30 -> 161
          31 -> 28
          32 -> 65
          33 -> 150
          34 -> 60
          35 -> 64
          36 -> 2
          37 -> 199
          38 -> 159
          39 -> 149
          40 -> 216
          41 -> 146
          42 -> 214
          43 -> 86
          44 -> 104
          45 -> 136
          46 -> 128
          47 -> 124
          48 -> 84
          49 -> 121
          50 -> 249
          51 -> 183
          52 -> 68
          53 -> 112
          54 -> 58
          55 -> 178
          56 -> 140
          57 -> 55
          58 -> 137
          59 -> 111
          60 -> 235
          61 -> 15
          62 -> 125
          63 -> 11
          64 -> 242
          65 -> 215
          66 -> 171
          67 -> 88
          68 -> 240
          69 -> 97
          70 -> 77
          71 -> 37
          72 -> 98
          73 -> 127
          74 -> 213
          75 -> 81
          76 -> 197
          77 -> 231
          78 -> 20
          79 -> 223
          80 -> 56
          81 -> 224
          82 -> 115
          83 -> 225
          84 -> 123
          85 -> 35
          86 -> 177
          87 -> 119
          88 -> 245
          89 -> 54
          90 -> 141
          91 -> 118
          92 -> 0
          93 -> 233
          94 -> 36
          95 -> 189
          96 -> 47
          97 -> 232
          98 -> 135
          99 -> 236
          100 -> 44
          101 -> 155
          102 -> 179
          103 -> 144
          104 -> 70
          105 -> 147
          106 -> 164
          107 -> 50
          108 -> 247
          109 -> 182
          110 -> 49
          111 -> 101
          112 -> 105
          113 -> 8
          114 -> 57
          115 -> 33
          116 -> 83
          117 -> 90
          118 -> 151
          119 -> 32
          120 -> 59
          121 -> 184
          122 -> 19
          123 -> 5
          124 -> 234
          125 -> 29
          126 -> 94
          127 -> 195
          128 -> 187
          129 -> 250
          130 -> 218
          131 -> 31
          132 -> 113
          133 -> 210
          134 -> 39
          135 -> 7
          136 -> 114
          137 -> 71
          138 -> 190
          139 -> 254
          140 -> 18
          141 -> 41
          142 -> 203
          143 -> 181
          144 -> 162
          145 -> 82
          146 -> 48
          147 -> 208
          148 -> 131
          149 -> 95
          150 -> 132
          151 -> 107
          152 -> 85
          153 -> 209
          154 -> 89
          155 -> 134
          156 -> 205
          157 -> 45
          158 -> 194
          159 -> 51
          160 -> 176
          161 -> 6
          162 -> 116
          163 -> 148
          164 -> 23
          165 -> 106
          166 -> 78
          167 -> 13
          168 -> 239
          169 -> 73
          170 -> 153
          171 -> 75
          172 -> 139
          173 -> 109
          174 -> 202
          175 -> 16
          176 -> 158
          177 -> 204
          178 -> 191
          179 -> 126
          180 -> 175
          181 -> 120
          182 -> 246
          183 -> 193
          184 -> 186
          185 -> 3
          186 -> 168
          187 -> 100
          188 -> 74
          189 -> 228
          190 -> 166
          191 -> 1
          192 -> 185
          193 -> 62
          194 -> 27
          195 -> 174
          196 -> 238
          197 -> 34
          198 -> 43
          199 -> 40
          200 -> 169
          201 -> 122
          202 -> 130
          203 -> 160
          204 -> 38
          205 -> 188
          206 -> 252
          207 -> 24
          208 -> 143
          209 -> 200
          210 -> 211
          211 -> 243
          212 -> 4
          213 -> 129
          214 -> 103
          215 -> 12
          216 -> 222
          217 -> 10
          218 -> 227
          219 -> 52
          220 -> 92
          221 -> 53
          222 -> 255
          223 -> 198
          224 -> 226
          225 -> 154
          226 -> 173
          227 -> 91
          228 -> 170
          229 -> 22
          230 -> 251
          231 -> 237
          232 -> 157
          233 -> 110
          234 -> 172
          235 -> 76
          236 -> 145
          237 -> 156
          238 -> 93
          239 -> 221
          240 -> 25
          241 -> 87
          242 -> 17
          243 -> 248
          244 -> 217
          245 -> 26
          246 -> 244
          247 -> 138
          248 -> 152
          249 -> 219
          250 -> 230
          251 -> 212
          252 -> 206
          253 -> 46
          254 -> 69
          else -> 163
        }
        val combined = seed xor salt
        // Both keys are wrapped into 0..255. For example, a low byte of 10 with offset 201 gives
        // -191, then 65 after adding 256. oddKey does the same with bits 8..15 of seed xor salt.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key rotates right by
        // 3 within 8 bits and absorbs the decoded character, so every output depends on all
        // earlier ones of the same parity and decoding has to run strictly left to right.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      // Later calls with the same index return the cached interned string without decoding again.
      return decodedStrings[index]!!
    }
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val stringSeed = 89878265922543L
    // The decoded pattern serves twice: it tells whether the current log directory is itself a
    // session directory, and it filters the siblings scanned below.
    val logDirsRegex = Regex(decode(-1780323810 - -27508, -1780323810 - -9272, stringSeed.toInt()))

    val logDir = PathManager.getLogDir()
    // If the log directory's name matches, it counts as the current session and its parent is
    // scanned; otherwise there is no current session and the log directory itself is scanned.
    val (currentSessionLog, logDirParent) = if (logDirsRegex.matches(logDir.name)) {
      logDir to logDir.parent
    }
    else {
      null to logDir
    }

    try {
      // A null project skips the remote call, leaving hostFps null, which changes how the current
      // session is classified below.
      val fingerprintsData: FingerprintsData? = project?.let {
        runBlockingCancellable {
          RemoteInstantiationServiceHelper(project).fingerprintsData()
        }
      }
      val hostFps = fingerprintsData?.fingerprints

      val matchingFpsSessions = mutableListOf<Path>()
      val otherSessions = mutableListOf<Path>()

      // listFiles yields null when the path is not a readable directory; the method then returns a
      // single entry with an empty name holding that directory.
      val logsParentDirChildren = logDirParent.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(logDirParent)))
      for (dir in logsParentDirChildren) {
        if (!dir.isDirectory) continue
        if (!logDirsRegex.matches(dir.name)) continue

        val fingerprintsFile = dir.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A directory without a sessions file gets an empty list, which hasMatchingFp never
        // matches.
        val fingerprintsInDir = if (fingerprintsFile.exists()) {
          FingerprintJsonManager().getFingerprints(fingerprintsFile.toPath(), false)
        }
        else {
          emptyList()
        }

        if (hasMatchingFp(fingerprintsInDir, hostFps)) {
          matchingFpsSessions.add(dir.toPath())
        }
        // Without host fingerprints the current session's directory counts as matching
        else if (hostFps == null &&
                 (dir.name == currentSessionLog?.name)) {
          matchingFpsSessions.add(dir.toPath())
        }
        else {
          otherSessions.add(dir.toPath())
        }
      }
      // The matched entry comes first and the other entry second; each holds only directories
      // whose names fit the pattern.
      val matchedFpLogsEntry = LogsEntry(decode(-1780323810 - -27506, -1780323810 - -(-30049).toChar().code, stringSeed.toInt()), matchingFpsSessions)
      val otherEntry = LogsEntry(decode(-1780323810 - -27507, -1780323810 - -30514, stringSeed.toInt()), otherSessions)
      return listOf(matchedFpLogsEntry, otherEntry)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      // Any other failure, including one from the fingerprint fetch or from parsing a sessions
      // file, is logged, and no entries are returned.
      LOG.error(decode(-1780323810 - -27512, -1780323810 - -9350, stringSeed.toInt()), e)
      return emptyList()
    }
  }

  /**
   * Returns false for a null or empty host list. Otherwise it returns true if any client
   * fingerprint's string occurs in the host list; for example, client fingerprints a and b against
   * host list b and c match on b.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false

    return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
  }
}

/**
 * File-level logger used by getAdditionalLogFiles to report failures.
 */
private val LOG = Logger.getInstance(ThinClientLogProvider::class.java)
