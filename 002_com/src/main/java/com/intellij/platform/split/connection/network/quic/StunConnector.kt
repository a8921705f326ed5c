/*
 * Finds this host's public (mapped) address by sending STUN binding requests from a shared
 * datagram socket to several servers and taking the first answer. getStunnedAddress starts one
 * maintainStunServerConnection per server, each of which runs a daemon thread that resends the
 * same request every pingDelay and registers, through addStunPacketsHandler, a socket listener
 * that decodes replies and completes a per-server future. The first completed future wins;
 * terminating the nested lifetime stops every sender thread and listener. Log texts are built at
 * run time by decryptString from the table that decodeStringTable fills once when the object is
 * initialized.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.ArgPacker
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

internal object StunConnector {
  // lookup table used when decrypting the string constants
  private val substitutionTable = intArrayOf(
    61, 161, 153, 206, 23, 221, 186, 164, 120, 243, 7, 218, 95, 29, 57, 8,
    83, 204, 79, 99, 184, 0, 167, 93, 60, 241, 252, 104, 144, 155, 47, 49,
    117, 44, 160, 190, 63, 132, 238, 149, 150, 110, 84, 114, 103, 5, 52, 228,
    188, 88, 59, 205, 158, 163, 233, 143, 170, 10, 200, 108, 180, 68, 212, 71,
    162, 45, 126, 177, 196, 194, 154, 173, 207, 171, 175, 64, 245, 113, 94, 26,
    90, 211, 179, 159, 48, 187, 248, 111, 76, 124, 185, 22, 119, 66, 189, 219,
    77, 213, 232, 96, 87, 214, 140, 128, 222, 131, 73, 254, 39, 209, 58, 239,
    242, 182, 11, 134, 25, 35, 191, 6, 20, 31, 106, 75, 53, 231, 51, 40,
    27, 24, 92, 235, 251, 199, 237, 16, 112, 82, 65, 203, 220, 133, 176, 236,
    85, 192, 166, 157, 33, 100, 169, 17, 130, 30, 174, 38, 14, 123, 97, 42,
    115, 142, 202, 80, 13, 178, 4, 156, 37, 118, 9, 101, 18, 181, 121, 67,
    230, 146, 247, 105, 70, 56, 129, 198, 34, 234, 2, 3, 54, 62, 12, 147,
    41, 102, 215, 55, 201, 135, 223, 240, 32, 28, 91, 125, 172, 148, 226, 81,
    46, 246, 36, 109, 208, 244, 78, 1, 141, 152, 107, 138, 72, 193, 227, 145,
    250, 50, 15, 139, 183, 217, 253, 136, 74, 89, 168, 86, 98, 116, 21, 249,
    19, 151, 127, 224, 225, 43, 137, 197, 122, 216, 195, 210, 165, 255, 229, 69
  )

  /**
   * Built once when the object is initialized and only read afterwards; decryptString uses its
   * index to pick the entry to decode.
   */
  private val encryptedStrings: Array<String?> = decodeStringTable()

  /**
   * Lazy cache in step with encryptedStrings, with the same 38 slots; a slot stays null until
   * decryptString first decodes it.
   */
  private val decryptedStrings = arrayOfNulls<String>(38)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * Used only to encode the binding request in maintainStunServerConnection.
   */
  private val stunStack = StunStack()

  /**
   * Will look up for a responded stun server, tries subscribing to socket reads. [servers] - are the stun servers to consult to.
   */
  suspend fun getStunnedAddress(lifetime: Lifetime,
                                servers: List<StunTurnUrl>,
                                socket: IDatagramSocketWrapper,
                                timeout: Duration = Duration.ofSeconds(4)): InetSocketAddress? {
    // toInt keeps the low 32 bits; the result is the key for every decryptString call made
    // directly in this method.
    val stringKey = 122241683374021L.toInt()
    // the start time is read through a reflective indirection
    val invocationArguments = ArgPacker.pack()
    // InvocationTargetException is unwrapped below so the invoked method's own exception reaches
    // the caller instead of the reflection wrapper.
    val method = ArgPacker.findMethod(4488189506342751970L, 122241683374021L)
    val getStunnedAddressStartTime = try {
      method.invoke(null, *invocationArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Every server connection runs under this child lifetime, so the finally block can stop them
    // all without ending the caller's lifetime.
    val lifetimeDef = lifetime.createNested()
    return try {
      val firstRespondedServerFuture = CompletableFuture<InetSocketAddress>()

      // All requests start at once; the servers are queried in parallel rather than one after
      // another.
      val stunConnectionFutures = servers.map { stunServer ->
        if (logger.isDebugEnabled) logger.debug(decryptString(-1675799487, 1675797585, stringKey) + stunServer)

        val stunnedAddressFuture = maintainStunServerConnection(lifetimeDef.lifetime, socket, stunServer)

        stunnedAddressFuture.whenComplete { stunnedAddress, throwable ->
          val lambdaKey = 77986148884577L.toInt()
          if (logger.isTraceEnabled) logger.trace(decryptString(-1867265030, -1867278335, lambdaKey) + stunnedAddress)
          if (throwable != null) {
            logger.error(decryptString(-1867265031, 1867274916, lambdaKey) + stunServer, throwable)
          }
          else {
            val responseArguments = ArgPacker.pack()
            val responseMethod = ArgPacker.findMethod(-6778646056392683194L, 77986148884577L)
            val responseTime = try {
              responseMethod.invoke(null, *responseArguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            // The logged elapsed value is this reply's reflective Long minus the one read at the
            // start of the method.
            logger.info(decryptString(-1867265032, -1867268695, lambdaKey) + stunnedAddress +
                        decryptString(-1867265025, -1867268670, lambdaKey) + stunServer +
                        decryptString(-1867265026, 1867281122, lambdaKey) + (responseTime - getStunnedAddressStartTime) +
                        decryptString(-1867265027, -1867270150, lambdaKey))
            // Completing an already completed future has no effect, so only the first server to
            // answer sets the result; later answers are dropped here.
            firstRespondedServerFuture.complete(stunnedAddress)
          }
        }
      }

      // allOf completes only after every per-server future has, and it completes exceptionally if
      // any of them did.
      val anyStunServerResponded = CompletableFuture.allOf(*stunConnectionFutures.toTypedArray<CompletableFuture<*>>())

      // An exceptional completion resolves the result to null so the wait does not run to the
      // timeout; if a server has already answered, this complete is ignored.
      anyStunServerResponded.whenComplete { _, throwable ->
        throwable?.let {
          firstRespondedServerFuture.complete(null)
        }
      }

      // With an empty server list, allOf completes normally at once, nothing completes the
      // first-response future, and the method returns null after the timeout.
      val stunnedAddress: InetSocketAddress? = try {
        withTimeout(timeout, StunConnectorGetStunnedAddressStunnedAddressClosure2x1(firstRespondedServerFuture))
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(-1675799488, -1675800871, stringKey) + Formats.formatDuration(timeout))
        null
      }

      if (stunnedAddress == null) {
        logger.info(decryptString(-1675799473, 1675794759, stringKey) + servers)
      }

      return stunnedAddress
    }
    finally {
      // Runs on success, timeout or failure; termination fires the onTermination hooks that join
      // each sender thread and ends the packet subscriptions made under this lifetime.
      lifetimeDef.terminate()
    }
  }

  /**
   * @return - [CompletableFuture] completed with the mapped address once the stun server responds
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)
  ): CompletableFuture<InetSocketAddress> {
    val stunFuture = CompletableFuture<InetSocketAddress>()
    // The thread name includes the socket's local address, and the lines logged from the thread
    // reuse this name as a prefix.
    val threadName = decryptString(-1941839736, -1941841918, 47732324666126L.toInt()) + socket.localAddress

    // A daemon thread, so an unfinished ping loop never keeps the JVM alive; name resolution and
    // the blocking sleeps stay off the caller's thread.
    val thread = thread(name = threadName, isDaemon = true) {
      val stringKey = 52517945145917L.toInt()
      try {
        logger.info(decryptString(-914976332, -914980403, stringKey) + stunTurnUrl)
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // Name resolution can block, so the lifetime may have ended meanwhile; returning here
        // avoids registering a handler and starting a loop nobody waits for.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-914976333, 914961332, stringKey))
          return@thread
        }
        // The listener is registered before the first send so a fast reply cannot arrive
        // unobserved; each mapped address it reports goes into stunFuture.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetSocketAddress ->
          stunFuture.complete(inetSocketAddress)
        }

        // The request, a binding request with a CHANGE-REQUEST attribute, is encoded once, and the
        // same bytes are sent on every iteration.
        val payload = TurnRequestCreator.create(decryptString(-914976334, 914974745, stringKey)) {
          MessageFactory.createBindingRequest().apply {
            putAttribute(AttributeFactory.createChangeRequestAttribute())
          }
        }.encode(stunStack)

        // The loop does not check stunFuture: requests keep going every pingDelay until the
        // lifetime ends or the thread is interrupted.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) logger.trace(decryptString(-914976335, 914951150, stringKey) + stunTurnUrl.protocol.name +
                                                  decryptString(-914976336, -914974051, stringKey) + socket.localAddress +
                                                  decryptString(-914976337, 914969952, stringKey) + stunServerAddress)
          // A failed send is only logged; the loop sleeps and tries again on the next iteration.
          try {
            socket.send(payload, stunServerAddress)
          }
          catch (e: Throwable) {
            logger.debug(decryptString(-914976338, -914949172, stringKey) + stunTurnUrl.protocol.name +
                         decryptString(-914976339, -914972164, stringKey) + socket.localAddress +
                         decryptString(-914976340, -914953459, stringKey) + stunServerAddress +
                         decryptString(-914976341, 914969165, stringKey) + e.message, e)
          }
          // Interruption during this sleep ends the thread through the InterruptedException branch
          // below.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (_: InterruptedException) {
        if (logger.isTraceEnabled) logger.trace(threadName + decryptString(-914976342, 914956846, stringKey))
      }
      catch (e: Throwable) {
        logger.error(threadName + decryptString(-914976343, -914963292, stringKey) + e.message, e)
      }
    }

    lifetime.onTermination {
      // Registered after the thread starts; terminating the lifetime waits for the thread, whose
      // loop sees the dead lifetime on its next check.
      ThreadUtil.gracefullyJoinThread(thread)
    }

    return stunFuture
  }

  /**
   * Each reply decoded from the server's address is passed to handler, so handler runs once for
   * every response, not just the first.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit
  ) {
    // Captured by the listener lambda and kept across packets, so only the first mapped address
    // per server is logged at info level and later ones at trace level.
    var loggedMappedAddress = false
    val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

    socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunServerAddress) { packet ->
      val stringKey = 80680722839371L.toInt()
      // A packet that is not a valid STUN message is logged as a warning and dropped; the
      // subscription stays active.
      val message = try {
        Message.decode(packet, 0, packet.size)
      }
      catch (e: StunException) {
        logger.warn(decryptString(-237806359, -237803829, stringKey), e)
        return@adviseOnSpecificAddressPackets
      }

      val mappedAddressAttribute = message.getAttribute(MappedAddressAttribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // A MAPPED-ADDRESS attribute is used when present; otherwise the address comes from
      // TurnAttributeCollector.getMappedAddress.
      val transportAddress = mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(message)
      val mappedAddress = InetSocketAddress(transportAddress.address, transportAddress.port)

      if (loggedMappedAddress) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-237806360, 237815759, stringKey) + stunTurnUrl.protocol.name +
                                                decryptString(-237806357, -237806143, stringKey) + mappedAddress)
      } else {
        logger.info(decryptString(-237806358, -237824712, stringKey) + stunTurnUrl.protocol.name +
                    decryptString(-237806355, 237801176, stringKey) + mappedAddress)
      }

      loggedMappedAddress = true

      handler(mappedAddress)
    }
  }

  /**
   * Each blob is a run of chunks: the first chunk has the given fixed length, and each later chunk
   * is preceded by one char whose code is its length; decoded chunks fill the table in order
   * across both blobs.
   */
  private fun decodeStringTable(): Array<String?> {
    val chunkKeys = intArrayOf(64, 12, 66, 89, 49, 9, 75)
    val table = arrayOfNulls<String>(38)
    var count = 0
    // each blob is a run of chunks; every chunk after the first is prefixed by its length
    for ((blob, firstChunkLength, blobKey) in listOf(Triple("", 8, 109), Triple("", 9, 41))) {
      var chunkLength = firstChunkLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with the blob key combined with one of the seven chunk keys, chosen
          // by the char's position within the chunk modulo 7.
          chars[j] = (chars[j].code xor (blobKey xor chunkKeys[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position >= blob.length) break
        chunkLength = blob[position].code
        position++
      }
    }
    return table
  }

  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of index xor key xor 0x6b82 are kept; the result is used as an index
    // into the 38-entry tables, so it must come out below 38.
    val slot = (index xor key xor 0x6b82) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first encoded char picks a substitution value that is subtracted from both starting
      // keys.
      val shift = substitutionTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key starts the key for even positions; adding 256 keeps the
      // difference in 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of seed xor key starts the key for odd positions.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, the key is rotated right by 3 within 8 bits and mixed with the
          // decoded char, so each char's key depends on the previous decoded char at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded text is stored so later calls with the same slot return it without decoding
      // again.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
