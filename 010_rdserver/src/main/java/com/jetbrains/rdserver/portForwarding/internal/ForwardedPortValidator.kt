/*
 * Checks whether a requested forwarded port can sit beside the ports already forwarded, returning
 * a PortForwardingResult that names the problem, or null when the port is acceptable. validatePort
 * picks a check for each kind from the port's configuration. Every kind is range-checked through
 * validatePortInRange, and direct and reversed kinds also reject a duplicate target and a cycle
 * with a port forwarded the other way. Cycle detection narrows the list with ForwardedPortsFilter
 * by direction and port number, then compares candidate pairs field by field. Message and log
 * texts come from a small string table that is unpacked when the object initialises and decoded
 * into a cache on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  private val encryptedStrings: Array<String?> = unpackStrings()
  private val decodedStrings = arrayOfNulls<String>(8)
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Validates a forwarded port against the already forwarded [ports].
   *
   * Checks that the target port is within the valid range and, for direct and reversed ports,
   * that it is not already forwarded and does not cause cyclic forwarding with ports
   * forwarded in the opposite direction.
   *
   * @param ports The current list of forwarded ports.
   * @param port The port to validate.
   * @return A [PortForwardingResult] describing the problem, or `null` if the port is valid.
   * @throws IllegalStateException if the port configuration type is not supported.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    // The first matching predicate wins, so a configuration accepted by more than one check is
    // handled by the earlier branch. An unrecognised kind throws rather than being treated as
    // valid.
    return when {
      isGlobalForwardedPort(configuration) -> validateDirectPort(ports, port)
      isPerClientDirectForwardedPort(configuration) -> validateDirectPort(ports, port)
      isPerClientReversedForwardedPort(configuration) -> validateReversePort(ports, port)
      isExposedPort(configuration) -> validateExposedPort(port)
      else ->
        throw IllegalStateException(decryptString(789148397, 789135902, 126092439003571L.toInt()) + configuration::class.simpleName)
    }.also { result ->
      logger.debug { decryptString(789148396, 789141050, 126092439003571L.toInt()) + result }
    }
  }

  /**
   * Returns null when portNumber lies inside PortForwardingConfiguration.validPortsRange.
   * Otherwise it returns a PortOutOfValidRange that carries both the number and the range. The
   * other validators run this first and stop at a non-null result.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    return if (portNumber in validPortsRange) null else PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Guards the helper against being called with the wrong kind. require throws
    // IllegalArgumentException here, unlike the IllegalStateException thrown by validatePort.
    require(isGlobalForwardedPort(forwardedPort.configuration) || isPerClientDirectForwardedPort(forwardedPort.configuration)) {
      decryptString(815049869, 815046576, 60650048258005L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }
    val targetPortNumber = forwardedPort.targetPortNumber
    // The Elvis chain short-circuits: an out-of-range result is returned unchanged, then an
    // existing backend forward of the same target gives PortAlreadyForwarded, and only after that
    // does the pairwise cycle check run.
    return validatePortInRange(targetPortNumber) ?: if (with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(targetPortNumber) }.any()) {
      PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    } else if (ports.isBackendCyclicForwarding(targetPortNumber)) {
      PortForwardingResult.CyclicForwardingError(targetPortNumber)
    } else null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Same guard as for direct ports, but only per-client reversed configurations are accepted.
    require(isPerClientReversedForwardedPort(forwardedPort.configuration)) {
      decryptString(-1540976290, -1540972374, 67201812316679L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }
    val targetPortNumber = forwardedPort.targetPortNumber
    // Mirrors validateDirectPort on the frontend side. A duplicate here means a frontend forward
    // of the same target, and the cycle check uses the frontend pairing.
    return validatePortInRange(targetPortNumber) ?: if (with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(targetPortNumber) }.any()) {
      PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    } else if (ports.isFrontendCyclicForwarding(targetPortNumber)) {
      PortForwardingResult.CyclicForwardingError(targetPortNumber)
    } else null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    // Exposed ports are only range-checked; duplicates and cycles are not examined for this kind.
    require(isExposedPort(forwardedPort.configuration)) {
      decryptString(-1523295989, -1523290507, 12436701973073L.toInt()) + forwardedPort.configuration::class.simpleName
    }
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  /**
   * Checks whether ports with the given port number cause cyclic forwarding in either direction.
   *
   * @param portNumber The port number to check for cyclic forwarding.
   * @return `true` if a cyclic forwarding exists for the given port number, `false` otherwise.
   */
  private fun List<ForwardedPort>.isCyclicForwarding(portNumber: Int) = isBackendCyclicForwarding(portNumber) || isFrontendCyclicForwarding(portNumber)

  // Direct ports targeting the port number against reversed ports whose counterpart is that number.
  private fun List<ForwardedPort>.isBackendCyclicForwarding(portNumber: Int): Boolean {
    // If either filtered list is empty, no pair can form a cycle. The labelled return inside run
    // then exits the whole function with false.
    val filteredDirectPorts = with(ForwardedPortsFilter) { this@isBackendCyclicForwarding.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }.takeIf { it.isNotEmpty() } ?: run {
      return@isBackendCyclicForwarding false
    }
    val filteredReversePorts = with(ForwardedPortsFilter) { this@isBackendCyclicForwarding.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }.takeIf { it.isNotEmpty() } ?: run {
      return@isBackendCyclicForwarding false
    }
    // Every direct candidate is tried against every reversed candidate, stopping at the first
    // cyclic pair, so the cost grows with the product of the two filtered sizes.
    return filteredDirectPorts.any { directPort ->
      filteredReversePorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  // Direct ports whose counterpart is the port number against reversed ports targeting that number.
  private fun List<ForwardedPort>.isFrontendCyclicForwarding(portNumber: Int): Boolean {
    // As in the backend check, the function returns false early when either side has no candidate.
    val filteredDirectPorts = with(ForwardedPortsFilter) { this@isFrontendCyclicForwarding.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }.takeIf { it.isNotEmpty() } ?: run {
      return@isFrontendCyclicForwarding false
    }
    val filteredReversePorts = with(ForwardedPortsFilter) { this@isFrontendCyclicForwarding.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }.takeIf { it.isNotEmpty() } ?: run {
      return@isFrontendCyclicForwarding false
    }
    return filteredDirectPorts.any { directPort ->
      filteredReversePorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  /**
   * Example: a direct port with target 8080 and counterpart 3000, and a reversed port with target
   * 3000 and counterpart 8080. The first test compares 8080 with 8080 and the second compares 3000
   * with 3000, so the result is true.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // a cycle joins each port's target to the other's counterpart (the first commit compared like fields)
    val isTargetPortsEqual = directPort.targetPortNumber == reversePort.counterpartPortNumber
    if (!isTargetPortsEqual) {
      return false
    }
    // Reached only after the first pairing matched, so true needs agreement in both directions.
    return directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  // Unpacks the string table: each packed literal holds length-prefixed chunks XOR-ed with a per-literal key.
  private fun unpackStrings(): Array<String?> {
    // Eight slots, the same size as decodedStrings, since decryptString indexes both arrays with
    // the same index.
    val strings = arrayOfNulls<String>(8)
    var count = 0
    var packed = ""
    // chunkLength and key start with the values for the first literal, and both are replaced when
    // the loop switches to the second literal.
    var chunkLength = 5
    var key = 112
    var offset = 0
    var secondLiteral = false
    while (true) {
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The per-literal key is further XOR-ed with a mask that depends on the char's position
        // within the chunk, as given by chunkKey.
        chars[index] = (chars[index].code xor (key xor chunkKey(index))).toChar()
      }
      strings[count++] = String(chars).intern()
      offset += chunkLength
      // After a chunk, the next char of the literal, if there is one, holds the length of the
      // following chunk and is skipped before that chunk is read.
      if (offset < packed.length) {
        chunkLength = packed[offset].code
        offset++
        continue
      }
      // The loop ends when the second literal runs out. When the first one runs out, state is
      // reset for the second instead.
      if (secondLiteral) {
        break
      }
      secondLiteral = true
      packed = ""
      chunkLength = 67
      key = 32
      offset = 0
    }
    return strings
  }

  /**
   * Mask for a position within a chunk, repeating every seven positions. For example, index 8
   * gives 8 % 7 = 1 and so 112.
   */
  private fun chunkKey(index: Int): Int = when (index % 7) {
    0 -> 27
    1 -> 112
    2 -> 45
    3 -> 26
    4 -> 88
    5 -> 27
    else -> 62
  }

  // Decodes and caches an entry of the string table; its first char selects the substitution value.
  private fun decryptString(selector: Int, key: Int, seed: Int): String {
    // Only the low 16 bits of the combined value are kept. The result must fall in 0..7, or the
    // array access throws ArrayIndexOutOfBoundsException.
    val index = (selector xor seed xor 0x535c) and 0xffff
    // Each slot is decoded once. Later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first char picks a value from substitutionKey, which is subtracted
      // from both starting keys.
      val substitution = substitutionKey(chars[0].code and 0xff)
      val mixedKey = key xor seed
      // The even key comes from the low byte of key xor seed, and the odd key from the next byte.
      // A negative difference wraps by adding 256; for example, low byte 16 minus substitution 20
      // gives -4, stored as 252.
      var evenKey = (mixedKey and 0xff) - substitution
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - substitution
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The next even key is the current key rotated right by three within eight bits, then
          // XOR-ed with the decoded char. Each char therefore depends on every earlier char of the
          // same parity; for example, key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          // Odd positions keep their own key chain, updated the same way as the even one.
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  /**
   * Maps a byte from 0 to 254 to the listed value. Any other input, which after the 0xff mask in
   * decryptString can only be 255, yields 241.
   */
  private fun substitutionKey(value: Int): Int = when (value) {
    0 -> 164
    1 -> 104
    2 -> 33
    3 -> 24
    4 -> 195
    5 -> 176
    6 -> 79
    7 -> 200
    8 -> 16
    9 -> 221
    10 -> 101
    11 -> 113
    12 -> 99
    13 -> 122
    14 -> 226
    15 -> 15
    16 -> 84
    17 -> 171
    18 -> 172
    19 -> 128
    20 -> 10
    21 -> 143
    22 -> 80
    23 -> 202
    24 -> 108
    25 -> 87
    26 -> 42
    27 -> 45
    28 -> 2
    29 -> 178
    30 -> 180
    31 -> 118
    32 -> 223
    33 -> 199
    34 -> 103
    35 -> 46
    36 -> 49
    37 -> 134
    38 -> 48
    39 -> 181
    40 -> 201
    41 -> 212
    42 -> 106
    43 -> 94
    44 -> 215
    45 -> 110
    46 -> 35
    47 -> 169
    48 -> 13
    49 -> 73
    50 -> 111
    51 -> 65
    52 -> 125
    53 -> 151
    54 -> 119
    55 -> 220
    56 -> 228
    57 -> 31
    58 -> 234
    59 -> 252
    60 -> 74
    61 -> 136
    62 -> 152
    63 -> 72
    64 -> 52
    65 -> 233
    66 -> 157
    67 -> 244
    68 -> 105
    69 -> 145
    70 -> 236
    71 -> 1
    72 -> 139
    73 -> 243
    74 -> 130
    75 -> 0
    76 -> 182
    77 -> 153
    78 -> 88
    79 -> 109
    80 -> 247
    81 -> 93
    82 -> 131
    83 -> 235
    84 -> 54
    85 -> 249
    86 -> 56
    87 -> 189
    88 -> 38
    89 -> 186
    90 -> 238
    91 -> 58
    92 -> 155
    93 -> 23
    94 -> 175
    95 -> 224
    96 -> 193
    97 -> 229
    98 -> 121
    99 -> 107
    100 -> 177
    101 -> 86
    102 -> 95
    103 -> 141
    104 -> 100
    105 -> 124
    106 -> 240
    107 -> 63
    108 -> 231
    109 -> 32
    110 -> 127
    111 -> 50
    112 -> 219
    113 -> 53
    114 -> 27
    115 -> 197
    116 -> 142
    117 -> 81
    118 -> 71
    119 -> 77
    120 -> 41
    121 -> 232
    122 -> 135
    123 -> 218
    124 -> 147
    125 -> 126
    126 -> 28
    127 -> 14
    128 -> 44
    129 -> 112
    130 -> 30
    131 -> 66
    132 -> 246
    133 -> 222
    134 -> 242
    135 -> 83
    136 -> 251
    137 -> 21
    138 -> 55
    139 -> 211
    140 -> 144
    141 -> 159
    142 -> 148
    143 -> 140
    144 -> 166
    145 -> 123
    146 -> 154
    147 -> 206
    148 -> 173
    149 -> 70
    150 -> 203
    151 -> 248
    152 -> 129
    153 -> 75
    154 -> 76
    155 -> 207
    156 -> 9
    157 -> 227
    158 -> 217
    159 -> 20
    160 -> 12
    161 -> 185
    162 -> 205
    163 -> 96
    164 -> 161
    165 -> 213
    166 -> 7
    167 -> 117
    168 -> 68
    169 -> 43
    170 -> 92
    171 -> 167
    172 -> 22
    173 -> 190
    174 -> 168
    175 -> 245
    176 -> 138
    177 -> 165
    178 -> 36
    179 -> 62
    180 -> 34
    181 -> 250
    182 -> 3
    183 -> 51
    184 -> 198
    185 -> 158
    186 -> 170
    187 -> 4
    188 -> 97
    189 -> 17
    190 -> 210
    191 -> 133
    192 -> 191
    193 -> 209
    194 -> 115
    195 -> 78
    196 -> 253
    197 -> 214
    198 -> 114
    199 -> 216
    200 -> 60
    201 -> 188
    202 -> 150
    203 -> 47
    204 -> 18
    205 -> 163
    206 -> 59
    207 -> 89
    208 -> 19
    209 -> 37
    210 -> 254
    211 -> 6
    212 -> 120
    213 -> 146
    214 -> 184
    215 -> 61
    216 -> 230
    217 -> 57
    218 -> 183
    219 -> 208
    220 -> 239
    221 -> 156
    222 -> 162
    223 -> 29
    224 -> 137
    225 -> 132
    226 -> 64
    227 -> 196
    228 -> 26
    229 -> 5
    230 -> 91
    231 -> 179
    232 -> 40
    233 -> 39
    234 -> 194
    235 -> 98
    236 -> 85
    237 -> 187
    238 -> 160
    239 -> 149
    240 -> 11
    241 -> 25
    242 -> 204
    243 -> 225
    244 -> 255
    245 -> 90
    246 -> 69
    247 -> 102
    248 -> 174
    249 -> 82
    250 -> 8
    251 -> 237
    252 -> 67
    253 -> 116
    254 -> 192
    else -> 241
  }
}
