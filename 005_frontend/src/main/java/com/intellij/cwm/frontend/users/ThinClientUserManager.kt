/*
 * Mirrors the thin client's user list and follow state from a shared reactive UserModel into the
 * base UserManager's properties, and turns local follow actions back into writes or signals on
 * that model. bindWithModel ties every subscription to serviceLifetime and has to run first,
 * because every other method reads the lateinit model it assigns. Follow and stop-follow requests
 * that this client fired itself are marked with UserRequestFollowingCookie, so its own handlers
 * skip them. Log and error texts come from a string table in the companion object that is unpacked
 * once when the class loads, then decoded per entry on first use and cached.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/**
 * Code assumes that [bindWithModel] is called before any other methods:
 * the model is assigned there, and the user session is enabled in a task
 * that runs later on the application's event queue.
 */
class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * Assigned only in bindWithModel; by Kotlin's lateinit rules, any member that reads it before
   * then throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  /**
   * Collaboration actions are allowed only when this frontend process is not the controller.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  internal fun bindWithModel(userModel: UserModel) {
        model = userModel

        // While a connectable user stays in the collection, its connected flag follows the model's
        // per-user property under that entry's lifetime lt; a user with no userProperties entry at
        // the time is skipped.
        connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
            model.userProperties[connectableUser.user.userId]?.apply {
                connected.flowInto(lt, connectableUser.connected)
            }
        }
        // Each model user is registered under its own entry lifetime, so the registration ends
        // when the entry leaves model.users; the name is sanitized first, so disallowed characters
        // never reach registerUser.
        model.users.view(serviceLifetime) { lt, _, user ->
            registerUser(lt, sanitizeUser(user))
        }

        // Follower ids must already resolve in model.users; otherwise checkNotNull throws
        // IllegalStateException with the decoded message, and that follower is never added.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val user = checkNotNull(model.users[userId]) {
                decodeString(-1544922090 - 5963, -1544922090 + 5833, 15965938366797L.toInt()) + userId +
                decodeString(-1544922090 - 5954, -1544922090 + 5332, 15965938366797L.toInt())
            }
            // The debug lambda runs only when debug logging is on, so the string decoding costs
            // nothing otherwise.
            logger.debug {
                decodeString(-1544922090 - 5953, -1544922090 - 21570, 15965938366797L.toInt()) + user.userId.clientIdValue +
                decodeString(-1544922090 - 5952, -1544922090 - 8376, 15965938366797L.toInt()) + user.name
            }
            // Added under the follower entry's lifetime lt, which addUnique uses to tie the list
            // entry to the model entry.
            followersList.addUnique(lt, user)
        }

        // follow holds the id this client follows, or null; a null clears the lead, while an id
        // not found in model.users also yields a null lead.
        model.follow.advise(serviceLifetime) { userId ->
            if (userId == null) {
                logger.debug { decodeString(1263252660 - 40099, -1263252660 + 34889, 26404195722635L.toInt()) }
                leadProperty.value = null
            }
            else {
                logger.debug { decodeString(1263252660 - 40094, -1263252660 + 45743, 26404195722635L.toInt()) + userId }
                leadProperty.value = model.users[userId]
            }
        }

        // Another user asks this client to follow them; requests sent by this client through
        // requestFollowing carry the cookie and return here at once.
        model.followingRequest.advise(serviceLifetime) { request ->
        if (UserRequestFollowingCookie.isLocalChange()) return@advise
        val user = checkNotNull(model.users[request.userId]) {
            decodeString(-1158003450 - 16546, -1158003450 - 10226, 29056611777019L.toInt()) + request.userId +
            decodeString(-1158003450 - 16545, -1158003450 + 13171, 29056611777019L.toInt())
        }
            logger.debug {
                decodeString(-1158003450 - 16540, 1158003450 - 2092, 29056611777019L.toInt()) + user.userId.clientIdValue +
                decodeString(-1158003450 - 16539, 1158003450 - 8883, 29056611777019L.toInt()) + user.name
            }
            // The force flag from the request is passed on, and startFollowing is the callback
            // handed to the prompt.
            UserNotifications.askForFollowOtherUser(project, user, request.force) {
                startFollowing(user)
          }
        }

        // A request to stop following is accepted only for this client's own user id; any other id
        // makes check throw.
        model.stopFollowingRequest.advise(serviceLifetime) { userId ->
            if (UserRequestFollowingCookie.isLocalChange()) return@advise
            check(me.value?.userId == userId) {
                decodeString(1728813300 + 61852, -1728944370 + 62379, 74769356781314L.toInt())
            }
            // Nothing happens when no one is being followed, so the notification appears only when
            // following actually stopped.
            if (lead.value != null) {
                logger.debug { decodeString(1728813300 + 61859, -1728944370 + 41793, 74769356781314L.toInt()) }
              stopFollowing()

                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        // A retarget only shows a notification; follow is not written here.
        model.followingRetarget.advise(serviceLifetime) { retarget ->
            UserNotifications.showFollowingRetargetNotification(
              project,
                retarget.fromUser,
                retarget.toUser,
            )
    }

    // Enabling the session is queued on the application's event queue, so it runs after the
    // current task, and so after all the subscriptions above exist.
    application.invokeLater {
      sessionEnabledProperty.set(true)
        }
  }

  /**
  * Removes the characters that are not allowed in user names.
  */
  private fun sanitizeUser(user: RdUserModel): RdUserModel =
  RdUserModel(user.userId, user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""), user.colorBucket)

    /**
     * Only fires the user's id on the model; the jump itself is handled by whoever listens to
     * jumpTo.
     */
    override fun jumpTo(user: RdUserModel) {
        logger.debug { decodeString(406054860 + 6150, -406054860 - 5338, 112282923958878L.toInt()) + user.userId }
      model.jumpTo.fire(user.userId)
    }

    /**
     * Finds the user's id by comparing whole RdUserModel values over model.users; exactly one
     * match sets follow, while zero or several matches write null, which stops following.
     */
    fun startFollowing(user: RdUserModel) {
    model.follow.value = model.users.entries.filter { (_, u) -> u == user }.let {
      if (it.size == 1) it[0].key else null
    }
    // recentLead is taken from lead after the write to follow, unlike stopFollowing, which
    // snapshots before clearing.
    recentLead = Property(lead.value)
  }

  fun stopFollowing() {
    // Snapshotted before clearing, so recentLead keeps the user who was being followed.
    val previousLead = Property(lead.value)
    model.follow.value = null
    recentLead = previousLead
  }

  /**
   * The force flag travels in the request, and the handler in bindWithModel passes it to
   * askForFollowOtherUser.
   */
  fun requestFollowing(user: RdUserModel, force: Boolean) {
        // the cookie marks the request as a local change, so the local handler skips it
        UserRequestFollowingCookie.using {
          model.followingRequest.fire(
            RdUserFollowingRequest(
              userId = user.userId,
              force = force
          )
        )
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    // The cookie makes this client's own stopFollowingRequest handler return early; a receiver
    // acts only if the id is its own.
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

    /**
     * Null when no user has that id.
     */
    fun getUserById(id: RdUserId): RdUserModel? = model.users[id]
    override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]

    override fun createUserActions(user: RdUserModel): List<AnAction> {
        // Any null link in this chain, meaning no unattended-host session, leaves the user with
        // only the base actions.
        val rdSession = ThinClientUnattendedHostControlHost.instance.session.value?.model?.session?.value

        // Hosts never get the kick action; other users get it after a separator when a session
        // exists.
        if (rdSession == null || isHost(user)) {
            return super.createUserActions(user)
        } else {
            return super.createUserActions(user) + listOf(
              Separator(),
                createKickAction(rdSession, user),
          )
    }
  }

  companion object {
        /**
         * Filled when the companion initializes; decodedStrings is a same-sized cache where null
         * means not yet decoded.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings: Array<String?> = arrayOfNulls(31)
    private val logger = logger<ThinClientUserManager>()

        /**
         * Unpacks the string table. Each block holds entries prefixed by their length
         * (the first entry's length is implied) whose characters are masked with the block's key.
         */
        private fun unpackStrings(): Array<String?> {
            // The table holds 31 entries, and more entries across the blocks would overrun it with
            // ArrayIndexOutOfBoundsException.
            val strings = arrayOfNulls<String>(31)
            var count = 0
            // Each triple is packed text, the length of its first entry, and a key applied to
            // every character of that block.
            for ((packed, firstLength, blockKey) in listOf(Triple("", 7, 115), Triple("", 8, 74))) {
                var offset = 0
                var length = firstLength
                // Block layout: an entry's characters, then one character whose code is the next
                // entry's length; for example, with first length 7, chars 0 to 6 form entry one,
                // char 7 gives the next length, and reading resumes at 8.
                while (true) {
                    val chars = packed.substring(offset, offset + length).toCharArray()
                    for (pos in chars.indices) {
                        // The mask cycles with position mod 7, so position 9 uses the same mask as
                        // position 2; it is combined with the block key, so equal positions get
                        // different keys in different blocks.
                        val mask = when (pos % 7) {
                            0 -> 47
                            1 -> 83
                            2 -> 36
                            3 -> 81
                            4 -> 14
                            5 -> 88
                            else -> 102
                        }
                        // XOR is its own inverse, so applying the same combined key again would
                        // restore the packed character.
                        chars[pos] = (chars[pos].code xor (blockKey xor mask)).toChar()
                    }
                    // Interned so equal texts share one String instance.
                    strings[count++] = String(chars).intern()
                    offset += length
                    if (offset >= packed.length) break
                    // Read only after checking that offset is still inside the packed text.
                    length = packed[offset].code
                    offset++
                }
            }
            return strings
        }

        /**
         * Decodes an entry of [encodedStrings] and caches the result.
         */
        private fun decodeString(slotKey: Int, seed: Int, key: Int): String {
            // The slot comes from XOR of the first and third arguments with a constant, keeping
            // the low 16 bits; no range check is done beyond the array's own bounds.
            val slot = (slotKey xor key xor -631) and 0xffff
            // A cached entry is returned without decoding again.
            val __decodedString = decodedStrings[slot]
            if (__decodedString != null) {
                return __decodedString
            }
            return encodedStrings[slot]!!.toCharArray().let { chars ->
                val kraken = when (chars[0].code and 0xFF) {
                    0 -> 244
                    1 -> 113
                    2 -> 86
                    3 -> 93
                    4 -> 90
                    5 -> 162
                    6 -> 203
                    7 -> 126
                    8 -> 182
                    9 -> 169
                    10 -> 185
                    11 -> 105
                    12 -> 121
                    13 -> 3
                    14 -> 134
                    15 -> 115
                    16 -> 168
                    17 -> 140
                    18 -> 231
                    19 -> 12
                    20 -> 148
                    21 -> 236
                    22 -> 242
                    23 -> 62
                    24 -> 202
                    25 -> 21
                    26 -> 253
                    27 -> 147
                    28 -> 116
                    29 -> 128
                    30 -> 187
                    31 -> 20
                    32 -> 40
                    33 -> 198
                    34 -> 237
                    35 -> 205
                    36 -> 214
                    37 -> 19
                    38 -> 171
                    39 -> 133
                    40 -> 186
                    41 -> 222
                    42 -> 114
                    43 -> 76
                    44 -> 165
                    45 -> 228
                    46 -> 84
                    47 -> 4
                    48 -> 30
                    49 -> 123
                    50 -> 247
                    51 -> 196
                    52 -> 155
                    53 -> 44
                    54 -> 103
                    55 -> 117
                    56 -> 252
                    57 -> 212
                    58 -> 145
                    59 -> 96
                    60 -> 39
                    61 -> 13
                    62 -> 41
                    63 -> 245
                    64 -> 163
                    65 -> 192
                    66 -> 119
                    67 -> 87
                    68 -> 73
                    69 -> 215
                    70 -> 211
                    71 -> 251
                    72 -> 217
                    73 -> 60
                    74 -> 250
                    75 -> 239
                    76 -> 112
                    77 -> 158
                    78 -> 74
                    79 -> 226
                    80 -> 183
                    81 -> 221
                    82 -> 110
                    83 -> 89
                    84 -> 109
                    85 -> 174
                    86 -> 10
                    87 -> 24
                    88 -> 175
                    89 -> 33
                    90 -> 157
                    91 -> 177
                    92 -> 216
                    93 -> 207
                    94 -> 149
                    95 -> 36
                    96 -> 98
                    97 -> 178
                    98 -> 8
                    99 -> 125
                    100 -> 191
                    101 -> 229
                    102 -> 124
                    103 -> 34
                    104 -> 167
                    105 -> 206
                    106 -> 209
                    107 -> 118
                    108 -> 52
                    109 -> 232
                    110 -> 238
                    111 -> 1
                    112 -> 69
                    113 -> 22
                    114 -> 173
                    115 -> 88
                    116 -> 17
                    117 -> 16
                    118 -> 151
                    119 -> 51
                    120 -> 50
                    121 -> 184
                    122 -> 144
                    123 -> 246
                    124 -> 156
                    125 -> 94
                    126 -> 213
                    127 -> 68
                    128 -> 104
                    129 -> 243
                    130 -> 234
                    131 -> 18
                    132 -> 54
                    133 -> 190
                    134 -> 77
                    135 -> 189
                    136 -> 56
                    137 -> 200
                    138 -> 63
                    139 -> 108
                    140 -> 6
                    141 -> 0
                    142 -> 180
                    143 -> 188
                    144 -> 152
                    145 -> 139
                    146 -> 85
                    147 -> 120
                    148 -> 83
                    149 -> 42
                    150 -> 111
                    151 -> 28
                    152 -> 146
                    153 -> 240
                    154 -> 75
                    155 -> 199
                    156 -> 32
                    157 -> 107
                    158 -> 78
                    159 -> 129
                    160 -> 26
                    161 -> 135
                    162 -> 141
                    163 -> 132
                    164 -> 47
                    165 -> 59
                    166 -> 92
                    167 -> 38
                    168 -> 208
                    169 -> 70
                    170 -> 91
                    171 -> 102
                    172 -> 46
                    173 -> 48
                    174 -> 67
                    175 -> 122
                    176 -> 170
                    177 -> 227
                    178 -> 61
                    179 -> 220
                    180 -> 31
                    181 -> 127
                    182 -> 142
                    183 -> 150
                    184 -> 193
                    185 -> 37
                    186 -> 99
                    187 -> 95
                    188 -> 2
                    189 -> 82
                    190 -> 233
                    191 -> 45
                    192 -> 218
                    193 -> 219
                    194 -> 65
                    195 -> 172
                    196 -> 254
                    197 -> 210
                    198 -> 235
                    199 -> 58
                    200 -> 130
                    201 -> 14
                    202 -> 15
                    203 -> 201
                    204 -> 241
                    205 -> 224
                    206 -> 43
                    207 -> 197
                    208 -> 194
                    209 -> 72
                    210 -> 7
                    211 -> 204
                    212 -> 80
                    213 -> 137
                    214 -> 176
                    215 -> 23
                    216 -> 161
                    217 -> 138
                    218 -> 153
                    219 -> 179
                    220 -> 181
                    221 -> 101
                    222 -> 25
                    223 -> 230
                    224 -> 136
                    225 -> 195
                    226 -> 27
                    227 -> 55
                    228 -> 223
                    229 -> 29
                    230 -> 49
                    231 -> 106
                    232 -> 131
                    233 -> 81
                    234 -> 160
                    235 -> 225
                    236 -> 154
                    237 -> 255
                    238 -> 164
                    239 -> 159
                    240 -> 53
                    241 -> 79
                    242 -> 5
                    243 -> 100
                    244 -> 166
                    245 -> 11
                    246 -> 97
                    247 -> 57
                    248 -> 248
                    249 -> 9
                    250 -> 35
                    251 -> 143
                    252 -> 66
                    253 -> 249
                    254 -> 64

                    else -> 71
                }

                // The second and third arguments are combined; the low byte and the next byte each
                // have the table value subtracted to form two starting keys.
                val mixedSeed = seed xor key
                var chunkSubIdx = (mixedSeed and 0xFF) - kraken
                // Wraps into 0..255; for example, low byte 10 with table value 20 gives -10, which
                // becomes 246.
                if (chunkSubIdx < 0) {
                    chunkSubIdx += 256
                }
                var chunkIdxKey = ((mixedSeed and 0xffff) ushr 8) - kraken
                if (chunkIdxKey < 0) {
                    chunkIdxKey += 256
                }
                // Even positions use one key and odd positions the other, so each decoded
                // character depends on every earlier character of the same parity.
                for (pos in chars.indices) {
                    if (pos % 2 == 0) {
                        chars[pos] = (chars[pos].code xor chunkSubIdx).toChar()
                        // The key is rotated right by 3 within 8 bits, then XORed with the decoded
                        // character; for example, key 1 rotates to 32 before the XOR.
                        chunkSubIdx = (((chunkSubIdx ushr 3) or (chunkSubIdx shl 5)) xor chars[pos].code) and 0xFF
                    } else {
                        chars[pos] = (chars[pos].code xor chunkIdxKey).toChar()
                        chunkIdxKey = (((chunkIdxKey ushr 3) or (chunkIdxKey shl 5)) xor chars[pos].code) and 0xFF
                    }
                }
                String(chars).intern()
            }.also {
                // Cached under the slot, so later calls with the same arguments return at once.
                decodedStrings[slot] = it
            }
        }
    }
}
