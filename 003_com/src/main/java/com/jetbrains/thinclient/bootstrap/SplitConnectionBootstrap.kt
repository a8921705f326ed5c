/*
 * Runs a caller's action against a client connection, opening a backend session around it first
 * when the connection's license info asks for one. On the session path it resolves a product
 * descriptor, wraps each backend plugin, obtains a bootstrap object and opens a session through it
 * inside a lifetime bracket whose release step clears bootstrap state and an application user-data
 * entry. Most platform calls go through ArgPacker, which packs keyed arguments and finds methods
 * and fields by numeric id. Each reflective call unwraps InvocationTargetException, so the
 * callee's own exception reaches the caller. Debug messages come from a string table that is
 * unpacked when the object initializes and decoded per slot on first use.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.ide.coroutines.ItemKey as j
import com.intellij.ide.I.Z.I2
import com.intellij.ide.I.Z.IS
import com.intellij.ide.I.Z.Ia
import com.intellij.ide.I.Z.Iq
import com.intellij.ide.I.v.P
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.I.B
import com.intellij.platform.split.connection.I.F
import com.intellij.platform.split.connection.I.U
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgPacker
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.logging.CertificateFingerprints
import com.jetbrains.thinclient.bootstrap.errors.MissingProductException
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.awaitCancellation
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext

object SplitConnectionBootstrap {

  /**
   * Runs [action] for the given connection, bootstrapping a backend session first if needed.
   *
   * @param connection object containing all information we need to open a session
   * @param action lambda to be run with opened connection
   */
  suspend fun withConnection(connection: ClientConnection, action: suspend CoroutineScope.() -> Nothing): Nothing {
    // Only licenseInfo.I() picks the path. When it is false, no lifetime or user data is set up
    // and action runs in a plain coroutineScope. Both paths return Nothing, so they end only by
    // exception or cancellation.
    if (connection.licenseInfo.I()) {
      return runSession(connection, action)
    }
    else {
      return coroutineScope { action() }
    }
  }

  private suspend fun runSession(connection: ClientConnection, action: suspend CoroutineScope.() -> Nothing): Nothing {
    val callKey = 76546091924085L
    // The derived keys are callKey xored with fixed constants, and the same callKey is passed with
    // each id to findMethod and findField, so all of them must be changed together.
    val descriptorKey = callKey xor 0x6a09927bb801L
    // The 64-bit key is split into bits 32-63, bits 16-31 and bits 0-15. For 0x0000_1234_5678_9ABC
    // this gives high 0x1234, middle 0x5678 and low 0x9ABC; low then becomes the Short -25924 when
    // packed.
    val descriptorKeyHigh = (descriptorKey ushr 32).toInt()
    val descriptorKeyMiddle = (descriptorKey shl 32 ushr 48).toInt()
    val descriptorKeyLow = (descriptorKey shl 48 ushr 48).toInt()
    val bootstrapKey = callKey xor 0x1a179c15045bL

    val rdCtCws = connection.licenseInfo
    val rdCtProductInfo = connection.connectionInfo
    val descriptorArgs = ArgPacker.pack(descriptorKeyHigh, descriptorKeyMiddle, descriptorKeyLow.toShort(), rdCtProductInfo.P())
    val descriptorMethod = ArgPacker.findMethod(4483250998016751002L, callKey)
    // The cast is to a nullable type because a null result is turned into MissingProductException
    // just below.
    val backendProductDescriptor = try {
      descriptorMethod.invoke(null, *descriptorArgs) as j?
    } catch (e: InvocationTargetException) {
      // Rethrowing the target exception hides the reflection wrapper, so callers see the same
      // exception a direct call would throw.
      throw e.targetException
    }
    if (backendProductDescriptor == null) throw MissingProductException(rdCtProductInfo)

    val rdCtView = connection.view
    // If wrapping any plugin fails, the session aborts before any user data is written or the
    // bootstrap is resolved.
    val backendPlugins = loadBackendPlugins(rdCtView, rdCtProductInfo)
    val bootstrapArgs = ArgPacker.pack(bootstrapKey)
    val bootstrapMethod = ArgPacker.findMethod(4488254989409083979L, callKey)
    val bootstrap = try {
      bootstrapMethod.invoke(null, *bootstrapArgs) as I2
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The release lambda uses the value captured here, while openSession reads licenseInfo.v()
    // again for the user-data value.
    val projectHash = connection.licenseInfo.v()
    @Suppress("UNCHECKED_CAST")
    val userDataKey = ArgPacker.findField(4489686915440138220L, callKey).get(null) as Key<String>

    // The finally block terminates this definition, and that runs the release lambda registered by
    // bracketOrThrow. As a result, clearUserData runs on every exit that happens after openSession
    // succeeded.
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      val session: Ia = lifetime.bracketOrThrow( {
        openSession(
          userDataKey,
          connection,
          bootstrap,
          rdCtCws,
          rdCtView,
          rdCtProductInfo,
          backendProductDescriptor,
          backendPlugins
        )
      }, {
        clearUserData(
          bootstrap,
          projectHash,
          userDataKey
        )
      })
      // The context is captured before switching to IO. The launched job therefore belongs to the
      // caller's Job rather than to the withContext scope, so withContext returns at once and
      // action keeps running.
      val context = coroutineContext
      withContext(Dispatchers.IO) {
        CoroutineScope(context).launch { action() }
      }
      // Suspends until the caller is cancelled. The same cancellation reaches the launched action,
      // and the session stays open until then.
      awaitCancellation()
    }
    finally {
      definition.terminate()
    }
  }

  /**
   * Wraps each entry of productInfo.I() in order through one static reflective call per plugin. An
   * empty plugin list yields an empty result. Each wrapper gets a Producer that blocks the thread
   * calling it while it asks the protocol whether the plugin is enabled.
   */
  private fun loadBackendPlugins(protocol: IProtocol, productInfo: B): List<P> {
    val callKey = 56551260933229L
    val backendPlugins = mutableListOf<P>()
    for (plugin in productInfo.I()) {
      // The debug lambda is evaluated only when debug logging is enabled, so the table entry is
      // decoded only then.
      logger.debug { decryptString(573431250 + (-28062).toChar().code, 573431250 + 25253, callKey.toInt()) + plugin.v() }
      val pluginId = PluginId.getId(plugin.W())
      val args = ArgPacker.pack(plugin.v(), pluginId, plugin.Z(), plugin.I(), plugin.I(),
          plugin.Z(), Producer<Boolean> {
            runBlockingCancellable { protocol.isPluginEnabled(pluginId) }
          })
      val method = ArgPacker.findMethod(-4022237085748440924L, callKey)
      backendPlugins.add(
        try {
          method.invoke(null, *args) as P
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
      )
    }
    logger.debug { decryptString(573431250 + (-28061).toChar().code, 573431250 + 21294, callKey.toInt()) + backendPlugins.size }
    return backendPlugins
  }

  /**
   * Stores the license value as application user data and then hands the bootstrap a session
   * factory. The bootstrap's reflective method returns the session, which becomes the value held
   * by the lifetime bracket.
   */
  private fun openSession(
    key: Key<String>,
    connection: ClientConnection,
    bootstrap: I2,
    rdCtCws: F,
    rdCtView: IProtocol,
    rdCtProductInfo: B,
    backendProductDescriptor: j,
    backendPlugins: List<P>
  ): Ia {
    val callKey = 59060203438255L
    val argsKey = callKey xor 0x615aa6f65527L
    logger.debug { decryptString(-108132750 - 2434, -108132750 - 30471, callKey.toInt()) }
    // The entry is written before the bootstrap runs. clearUserData removes it with the same key
    // during teardown.
    application.putUserData(key, connection.licenseInfo.v())
    val projectHash = rdCtCws.v()
    // The factory is not called here; only the bootstrap can call it. When it runs, it reads an
    // OID string reflectively from U.I(), takes that extension's value from the connection
    // certificate and passes the value as flsUrl.
    val sessionFactory: (String) -> Ia = { accessToken: String ->
      val certificateKey = 115737354284569L
      val certificate = connection.certificate
      val identifier = U.I()
      val oidArgs = ArgPacker.pack()
      val oidMethod = ArgPacker.findMethod(-6171387134476416843L, certificateKey)
      val oid = try {
        oidMethod.invoke(identifier, *oidArgs) as String
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
      createSession(
        rdCtView, rdCtProductInfo, backendProductDescriptor, backendPlugins,
        CertificateFingerprints.extensionValue(certificate, oid))
    }
    // The lambda is wrapped in java.util.function.Function so that it can be passed as a
    // reflective argument.
    val args = ArgPacker.pack(argsKey, projectHash, Function<String, Ia> { sessionFactory(it) })
    val method = ArgPacker.findMethod(4966447342330555262L, callKey)
    return try {
      method.invoke(bootstrap, *args) as Ia
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Picks between two session types. IS is built with sharedSessionKey only when productInfo.Z()
   * is true and some plugin's Z() equals the reflectively resolved name. In every other case, Iq
   * is built with sessionKey and the extra fields Z() and s().
   */
  private fun createSession(
    protocol: IProtocol,
    productInfo: B,
    platformProductDescriptor: j,
    backendPlugins: List<P>,
    flsUrl: String
  ): Ia {
    val callKey = 140281012179082L
    val pluginArgsKey = callKey xor 0x150e453873f5L
    val sharedSessionKey = callKey xor 0xc53f904786dL
    val sessionKey = callKey xor 0x45c035c0a116L
    val projectCloseHandler: (Project, Boolean) -> Unit = { project, isLastProject ->
      protocol.handleProjectClose(project, isLastProject)
    }
    val licensingFacadeHandler: (Project, LicensingFacade) -> Unit = { project, facade ->
      protocol.setLicensingFacadeJson(project, facade)
    }
    // Both values are computed now, on the calling thread. The default project is wrapped in an
    // already completed future.
    val agentTempDir = PathManager.getOriginalConfigDir().toFile()
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance()
      .defaultProject)
    if (productInfo.Z()) {
      val matchingPlugin = productInfo.I().find { plugin ->
        val pluginName = plugin.Z()
        // The holder and method are looked up again for every plugin, and find stops at the first
        // plugin whose name is equal.
        val holder = ArgPacker.findField(6109378570535442667L, callKey).get(null)
        val args = ArgPacker.pack(pluginArgsKey)
        val method = ArgPacker.findMethod(5908371444372116172L, callKey)
        val expectedName = try {
          method.invoke(holder, *args) as String?
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
        pluginName == expectedName
      }
      if (matchingPlugin != null) {
        return IS(platformProductDescriptor,
          productInfo.v(), productInfo.W(),
          backendPlugins,
          flsUrl,
          defaultProject,
          projectCloseHandler,
          licensingFacadeHandler,
          sharedSessionKey,
          agentTempDir)
      }
    }
    return Iq(platformProductDescriptor,
      productInfo.Z(), productInfo.v(), productInfo.W(),
      productInfo.s(), sessionKey,
      backendPlugins,
      flsUrl,
      defaultProject,
      projectCloseHandler,
      licensingFacadeHandler,
      agentTempDir)
  }

  private fun IProtocol.handleProjectClose(
    project: Project,
    isLastProject: Boolean
  ) {
    // The connection survives only when the closed project is the last one and the session is
    // kept. Every other close forces a disconnect. The check blocks the calling thread.
    if (isLastProject && runBlockingCancellable { isSessionKept() }) {
      return
    }
    DisconnectHelper.forceDisconnect()
  }

  /**
   * Turns the facade into JSON through a no-argument reflective call and publishes the result on
   * the host control model's licensingFacadeJson property.
   */
  private fun IProtocol.setLicensingFacadeJson(project: Project, facade: LicensingFacade) {
    val callKey = 76727996467436L
    val licensingFacadeJson = codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val args = ArgPacker.pack()
    val method = ArgPacker.findMethod(5523737439611351317L, callKey)
    val json = try {
      method.invoke(facade, *args) as String
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  private fun clearUserData(
    bootstrap: I2,
    projectHash: String,
    key: Key<String>
  ) {
    // The derived key is packed after projectHash, so argument order matters to the reflective
    // target.
    val callKey = 32182874993827L
    val args = ArgPacker.pack(projectHash, callKey xor 0x270fe13f6b80L)
    val method = ArgPacker.findMethod(-1089651569393318354L, callKey)
    try {
      method.invoke(bootstrap, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // If the bootstrap call throws, this removal is skipped and the user-data entry remains.
    application.removeUserData(key)
  }

  private suspend fun IProtocol.isPluginEnabled(id: PluginId): Boolean {
    return true
  }

  private suspend fun IProtocol.isSessionKept(): Boolean {
    return true
  }

  // Per-entry shift values for the encoded string table, indexed by the entry's first char.
  private val KEY_SHIFTS = intArrayOf(
    223, 53, 222, 38, 176, 118, 187, 115, 139, 168, 4, 196, 241, 80, 64, 22,
    206, 239, 232, 63, 249, 183, 41, 71, 204, 191, 104, 68, 97, 244, 122, 76,
    16, 67, 188, 215, 8, 203, 209, 75, 189, 194, 163, 131, 192, 140, 91, 62,
    147, 199, 124, 243, 40, 77, 137, 50, 231, 151, 109, 135, 208, 200, 162, 130,
    212, 214, 252, 221, 117, 158, 93, 78, 12, 45, 165, 56, 1, 114, 248, 230,
    47, 236, 86, 169, 85, 150, 195, 210, 247, 182, 207, 87, 74, 99, 103, 72,
    5, 112, 83, 19, 46, 111, 144, 181, 133, 28, 159, 240, 142, 218, 44, 219,
    235, 82, 127, 59, 132, 170, 58, 126, 134, 166, 96, 193, 108, 227, 26, 173,
    51, 160, 94, 121, 125, 6, 101, 217, 29, 120, 11, 198, 141, 123, 148, 106,
    81, 116, 177, 69, 43, 18, 15, 145, 174, 0, 197, 60, 52, 152, 30, 234,
    185, 251, 184, 14, 49, 37, 34, 186, 57, 31, 61, 149, 113, 33, 110, 54,
    79, 21, 27, 190, 90, 238, 211, 167, 155, 3, 100, 138, 172, 157, 156, 128,
    20, 216, 228, 202, 136, 92, 233, 2, 242, 143, 66, 98, 246, 32, 88, 180,
    105, 179, 250, 17, 201, 10, 245, 226, 225, 178, 39, 164, 255, 220, 42, 254,
    9, 95, 24, 35, 102, 36, 205, 153, 107, 84, 13, 161, 65, 55, 229, 237,
    89, 146, 73, 224, 7, 129, 213, 48, 25, 175, 253, 23, 171, 70, 154, 119
  )

  /**
   * During unpacking, the char at index i is xored with chunkKey xor CHUNK_MASKS[i % 7]. The masks
   * repeat every seven chars, so index 9 uses mask 115, and with chunkKey 101 the xor is 22.
   */
  private val CHUNK_MASKS = intArrayOf(4, 28, 115, 125, 32, 48, 6)

  /**
   * Holds 12 slots, matching decryptedStrings. decryptString fails for any slot outside 0..11, and
   * unpacking fails if more than 12 chunks are read.
   */
  private val encryptedStrings = arrayOfNulls<String>(12)

  // Unpacks the length-prefixed chunks of the two packed sources into the encoded string table.
  init {
    var count = 0
    var source = ""
    var length = source.length
    var chunkLength = '/'.code
    var position = -1
    var chunkKey = 101
    var lastSegment = false
    // Each pass decodes chunkLength chars, and the char just after the chunk gives the next
    // chunk's length. When the first source runs out, the loop switches once to the second source,
    // with its own start length and chunkKey, and stops when that one ends.
    while (true) {
      position++
      val chars = source.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (chunkKey xor CHUNK_MASKS[index % 7])).toChar()
      }
      encryptedStrings[count++] = String(chars).intern()
      position += chunkLength
      if (position < length) {
        chunkLength = source[position].code
        continue
      }
      if (lastSegment) break
      source = ""
      length = source.length
      chunkLength = '\u000b'.code
      position = -1
      chunkKey = 126
      lastSegment = true
    }
  }

  private val decryptedStrings = arrayOfNulls<String>(12)

  // Decodes an entry of the string table on first use and caches it.
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // Only the low 16 bits of index xor seed xor the mask form the slot, so distinct index and
    // seed pairs that give the same slot share one cached result.
    val slot = (index xor seed xor 0xffffbc5b.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is chosen by the low byte of the encoded first char and is subtracted from both
      // starting keys.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Starting keys wrap into 0..255. For example, a low byte of 10 with shift 53 gives -43,
      // which becomes 213.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char, the key is rotated right by three within eight bits and xored with
          // the decoded char. For example, key 0x01 with decoded 'A' becomes 0x20 xor 0x41 = 0x61,
          // so each char depends on earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Once cached, a later call for this slot returns the stored string without using key or
      // seed.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  private val logger = Logger.getInstance(SplitConnectionBootstrap::class.java)
}
