/*
 * Keeps the shared session's registry of users and of who follows whom, as reactive maps that
 * other code can subscribe to. registerUser stores a user's model, properties and colour bucket,
 * and ties their removal to the lifetime it is given. The init block mirrors each user into
 * connectableUsers, and registerUser feeds the matching connectable user's connected flag into
 * that user's properties. Follower links map a follower to exactly one followed user. Subclasses
 * supply the dispatch-thread check that most public methods run first, and react when a follow
 * request is redirected along a chain.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * The constructor lifetime bounds only the flow from users into connectableUsers set up in init;
 * each user carries its own lifetime passed to registerUser.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
  companion object {
    // Encoded string table; entries are decoded lazily by decryptString.
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encryptedStrings and indexed by the same slot; a null entry means that
     * slot has not been decoded yet.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(33)

    /**
     * Resolved as a project-level service, so each project has its own manager.
     */
    fun getInstance(project: Project): FollowMeManager = project.service()
    private val LOG = logger<FollowMeManager>()

    // Splits the packed, length-prefixed chunks and undoes their per-character XOR mask.
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(33)
      var count = 0
      var packed = ""
      var key = 116
      var chunkLength = 8
      var offset = -1
      var lastPart = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask cycles with period 7 over the position inside a chunk and is combined with
          // the current key, so equal characters at different positions give different results.
          val mask = when (j % 7) { 0 -> 2; 1 -> 40; 2 -> 78; 3 -> 42; 4 -> 52; 5 -> 48; else -> 58 }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        result[count++] = String(chars).intern()
        offset += chunkLength
        // The character right after a chunk is read as the next chunk's length; when the text runs
        // out, the loop switches once to the second part with a new length, offset and key, and
        // stops after that part.
        if (offset < packed.length) {
          chunkLength = packed[offset].code
        }
        else if (!lastPart) {
          packed = ""
          chunkLength = 13
          offset = -1
          key = 52
          lastPart = true
        }
        else {
          break
        }
      }
      return result
    }

    /**
     * Maps one byte value to another for decryptString, which subtracts the result from both of
     * its keys; any value outside 0..254 takes the else branch.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 132; 1 -> 145; 2 -> 70; 3 -> 118; 4 -> 34; 5 -> 197; 6 -> 36; 7 -> 10
      8 -> 216; 9 -> 176; 10 -> 207; 11 -> 2; 12 -> 19; 13 -> 243; 14 -> 144; 15 -> 153
      16 -> 44; 17 -> 248; 18 -> 51; 19 -> 227; 20 -> 249; 21 -> 175; 22 -> 160; 23 -> 93
      24 -> 0; 25 -> 16; 26 -> 81; 27 -> 177; 28 -> 150; 29 -> 55; 30 -> 114; 31 -> 186
      32 -> 27; 33 -> 234; 34 -> 76; 35 -> 201; 36 -> 124; 37 -> 202; 38 -> 106; 39 -> 107
      40 -> 123; 41 -> 14; 42 -> 30; 43 -> 156; 44 -> 185; 45 -> 57; 46 -> 152; 47 -> 211
      48 -> 191; 49 -> 195; 50 -> 112; 51 -> 230; 52 -> 109; 53 -> 95; 54 -> 233; 55 -> 35
      56 -> 167; 57 -> 219; 58 -> 187; 59 -> 169; 60 -> 72; 61 -> 68; 62 -> 18; 63 -> 190
      64 -> 8; 65 -> 127; 66 -> 204; 67 -> 94; 68 -> 77; 69 -> 181; 70 -> 155; 71 -> 71
      72 -> 101; 73 -> 33; 74 -> 224; 75 -> 136; 76 -> 183; 77 -> 110; 78 -> 12; 79 -> 113
      80 -> 180; 81 -> 89; 82 -> 171; 83 -> 198; 84 -> 182; 85 -> 188; 86 -> 214; 87 -> 151
      88 -> 163; 89 -> 25; 90 -> 46; 91 -> 199; 92 -> 229; 93 -> 115; 94 -> 45; 95 -> 86
      96 -> 209; 97 -> 252; 98 -> 254; 99 -> 105; 100 -> 104; 101 -> 98; 102 -> 54; 103 -> 67
      104 -> 179; 105 -> 1; 106 -> 174; 107 -> 69; 108 -> 5; 109 -> 48; 110 -> 172; 111 -> 82
      112 -> 73; 113 -> 21; 114 -> 53; 115 -> 192; 116 -> 200; 117 -> 236; 118 -> 125; 119 -> 90
      120 -> 184; 121 -> 120; 122 -> 38; 123 -> 9; 124 -> 168; 125 -> 50; 126 -> 140; 127 -> 29
      128 -> 213; 129 -> 158; 130 -> 137; 131 -> 196; 132 -> 37; 133 -> 84; 134 -> 92; 135 -> 59
      136 -> 253; 137 -> 251; 138 -> 225; 139 -> 157; 140 -> 102; 141 -> 52; 142 -> 161; 143 -> 91
      144 -> 97; 145 -> 220; 146 -> 130; 147 -> 23; 148 -> 141; 149 -> 39; 150 -> 239; 151 -> 7
      152 -> 42; 153 -> 242; 154 -> 166; 155 -> 85; 156 -> 134; 157 -> 31; 158 -> 143; 159 -> 87
      160 -> 221; 161 -> 232; 162 -> 22; 163 -> 154; 164 -> 4; 165 -> 147; 166 -> 65; 167 -> 108
      168 -> 74; 169 -> 58; 170 -> 128; 171 -> 215; 172 -> 60; 173 -> 13; 174 -> 20; 175 -> 75
      176 -> 222; 177 -> 255; 178 -> 121; 179 -> 240; 180 -> 26; 181 -> 206; 182 -> 149; 183 -> 178
      184 -> 6; 185 -> 146; 186 -> 56; 187 -> 11; 188 -> 83; 189 -> 79; 190 -> 228; 191 -> 241
      192 -> 80; 193 -> 62; 194 -> 194; 195 -> 164; 196 -> 203; 197 -> 99; 198 -> 116; 199 -> 129
      200 -> 244; 201 -> 159; 202 -> 28; 203 -> 238; 204 -> 189; 205 -> 245; 206 -> 135; 207 -> 47
      208 -> 49; 209 -> 32; 210 -> 165; 211 -> 162; 212 -> 24; 213 -> 111; 214 -> 247; 215 -> 88
      216 -> 122; 217 -> 40; 218 -> 61; 219 -> 3; 220 -> 133; 221 -> 139; 222 -> 78; 223 -> 226
      224 -> 210; 225 -> 64; 226 -> 205; 227 -> 138; 228 -> 142; 229 -> 131; 230 -> 193; 231 -> 246
      232 -> 103; 233 -> 119; 234 -> 63; 235 -> 231; 236 -> 237; 237 -> 126; 238 -> 17; 239 -> 66
      240 -> 173; 241 -> 208; 242 -> 170; 243 -> 217; 244 -> 212; 245 -> 96; 246 -> 15; 247 -> 148
      248 -> 117; 249 -> 250; 250 -> 235; 251 -> 100; 252 -> 218; 253 -> 43; 254 -> 41
      else -> 223
    }

    // Decodes the table entry selected by index and key, caching the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor a fixed mask, and it has to fall inside
      // the 33-entry tables or the array access throws.
      val slot = (index xor key xor 0xffffad1a.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects the offset.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key and odd positions from the byte
        // above it, each reduced by the offset and wrapped into 0..255; for example a byte of 10
        // with an offset of 20 gives 10 - 20 + 256 = 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 within 8 bits and xored with the
            // decoded character, so each output depends on the earlier characters of the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Stored interned so that later calls for the same slot skip the decoding loop.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  private var nextId: Int = 0
  /**
   * The registered users; init mirrors every entry added here into myConnectableUsers.
   */
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Maps a follower to the user it follows; as a map key, each follower has at most one target.
   */
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()
  private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  init {
    // Each user put into myUsers gets a ConnectableUser from initConnectableUser for as long as
    // the manager's lifetime lasts.
    myUsers.flowInto(lifetime, myConnectableUsers) {initConnectableUser(it)}
  }

  /**
   * Colour buckets now taken, passed to calculateColorBucketForUser; if a bucket is assigned twice
   * it appears twice, and remove drops only one occurrence.
   */
  private val occupiedColorBuckets: MutableList<Int> = mutableListOf()

  protected abstract fun assertIsDispatchThread()
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)
  /**
   * Registers the local client under the host user name from BackendUserSettings.
   */
  protected fun initializeHostUser(lifetime: Lifetime) = registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Snapshot taken when read, holding only users whose connected flag is true; later changes do
   * not reach the returned map.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() {
      val result = mutableMapOf<ClientId, ConnectableUser>()
      for ((id, user) in myConnectableUsers.toMap()) {
        if (user.connected.value) result[id] = user
      }
      return result}

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId> get() = myFollowers

  /**
   * Must run on the dispatch thread, and the clientId must not already be registered.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    assert(!users.containsKey(clientId)) {decryptString(-1102357617, -1102363699, 115467003164305L.toInt()) + clientId}
    val assignedColorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(assignedColorBucket)
    val id = RdUserId(clientId.value)
    val properties = RdUserProperties()
    // The view is attached before the user is stored, so it also sees the ConnectableUser created
    // through flowInto when myUsers gets the entry; only the entry with this user's id feeds its
    // connected flag into properties, for that entry's own lifetime.
    connectableUsers.view(lifetime) {connectableUserLifetime, event ->
      if (event.key.value == id.clientIdValue) {
        event.value.connected.flowInto(connectableUserLifetime, properties.connected)
      }
    }
    // Properties go in before the model, so a subscriber reacting to the new entry in users
    // already finds its properties.
    myUserProperties[id] = properties
    val rdUserModel = RdUserModel(id,userName, assignedColorBucket)
    myUsers[clientId] = rdUserModel
    LOG.debug { "${decryptString(-1102357618, 1102349036, 115467003164305L.toInt())}$userName${decryptString(-1102357619, 1102375188, 115467003164305L.toInt())}${clientId.value}" }
    // When the user's lifetime ends, everything this call added is undone on the dispatch thread:
    // the bucket is released, the model and properties are removed, and the user is dropped both
    // as a follower and as anyone's target.
    lifetime.onTermination {
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decryptString(1595005709, 1594999686, 81830416905738L.toInt()) + clientId.value }
      LOG.debug { "${decryptString(1595005710, -1594998522, 81830416905738L.toInt())}$userName${decryptString(1595005711, -1595014643, 81830416905738L.toInt())}${clientId.value}" }
      occupiedColorBuckets.remove(assignedColorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(id)
      myFollowers.remove(clientId)
      // Iterates over a copied list because entries are removed from the map inside the loop.
      followers.toList().forEach { (second, value1) -> if (value1 == clientId) myFollowers.remove(second) }
    }
  }

  /**
   * Throws for an unregistered id instead of returning null.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId] ?: throw error(decryptString(-18368868, 18378676, 27998910159758L.toInt()) + clientId)}

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    // Same lookup as the RdUserId overload but throws when no properties exist.
    return userProperties[RdUserId(clientId.value)]
      ?: throw error(decryptString(-805299505, -805282050, 119959241865183L.toInt()) + clientId)
  }

  /**
   * Both users must be registered, since getUser throws otherwise, and must differ.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) {decryptString(-1034452001, 1034427785, 67779913330376L.toInt()) + who}
    val user = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(decryptString(-1034452004, -1034426188, 67779913330376L.toInt()) + user.name +
             decryptString(-1034452003, 1034428755, 67779913330376L.toInt()) + who +
             decryptString(-1034452030, -1034447138, 67779913330376L.toInt()) + whomUser.name +
             decryptString(-1034452029, -1034446158, 67779913330376L.toInt()) + whom)

    // Read before the write so a chain can be detected.
    val transitiveFollowId = followers[whom]
    myFollowers[who] = whom

    // Trace: B follows C; registerFollower(A, B) stores A to B, finds C, then stores A to C and
    // calls onFollowingRetargeted(C, A, B's model). If B follows A instead, the mutual link A and
    // B stays.
    if (transitiveFollowId == null
        || transitiveFollowId == who) return

    // whom already follows someone else, so who follows that user instead
    myFollowers[who] = transitiveFollowId
    onFollowingRetargeted(transitiveFollowId, who, whomUser)
  }

  /**
   * The user must be registered; if they follow nobody, the remove leaves the map unchanged.
   */
  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val user = getUser(who)

    LOG.info(decryptString(-446149668, -446143303, 96942153000661L.toInt()) + user.name +
             decryptString(-446149669, 446152117, 96942153000661L.toInt()) + who +
             decryptString(-446149670, -446140360, 96942153000661L.toInt()))
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  /**
   * Checks the direct link only, so a retargeted follower counts as following the end of the
   * chain, not the user first requested.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * Needs both directions, which registerFollower leaves in place only when the target already
   * follows the requester.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2)
           && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client)
           && isFollowing(client, ClientId.localId)
  }

  /**
   * Scans every follower entry and returns an empty list when nobody follows whom.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries.filter { (_, value) -> value == whom }.map { (key, _) -> key}.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  /**
   * Every connectable user starts with connected set to true.
   */
  private fun initConnectableUser(user: RdUserModel): ConnectableUser {
    return ConnectableUser(user, Property(true))
  }
}
