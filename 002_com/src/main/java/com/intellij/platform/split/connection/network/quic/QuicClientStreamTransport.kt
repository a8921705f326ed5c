/*
 * Runs the client side of a QUIC connection to one peer over a shared datagram socket, using the
 * quiche native library through JNA. The constructor subscribes to the peer's datagrams, creates
 * the quiche connection and starts a dedicated daemon thread. That thread drives the connection in
 * a loop: it waits on wakeupQueue up to quiche's timer, feeds buffered datagrams into quiche and
 * advances the connected state. It then moves readable stream data into receivedQueue, writes
 * toSendQueue data to stream 4, and sends every packet quiche produces to the peer. The socket
 * callbacks shown here only enqueue data and post a wakeup, so they leave the native connection to
 * that loop; ending the lifetime joins the thread, which frees the connection.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.frames.ConnectedState
import com.intellij.platform.split.connection.frames.ConnectingState
import com.intellij.platform.split.connection.frames.DisconnectedState
import com.intellij.platform.split.connection.frames.FailedState
import com.intellij.platform.split.connection.frames.ObservableProperty
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Constructing an instance starts connecting at once; the lifetime bounds the socket
 * subscriptions, the state logging and the worker thread.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  /**
   * Prefix for every log line written by this transport, so messages from several transports can
   * be told apart by peer.
   */
  override val name: String = decrypt(397273170 - 35490, -397273170 + 58033, 50676716351022L.toInt()) + peer

  /**
   * Assigned once in init, after the socket subscriptions exist; quicThread frees it in its
   * finally block, so nothing may use it after that thread ends.
   */
  private val connection: PointerByReference
  /**
   * The loop treats ConnectingState as a handshake in progress and moves it to ConnectedState,
   * DisconnectedState or FailedState; the termination handler also writes DisconnectedState.
   */
  override val connected: ObservableProperty = ObservableProperty()

  /**
   * Handoff from the socket callback to the QUIC thread; the callback shown always stores peer as
   * the address, and handleDatagram ignores it anyway.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  /**
   * One entry per quiche_conn_stream_recv call, holding exactly the bytes read, so entries follow
   * read boundaries and not message boundaries.
   */
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Data that did not fit into the stream is pushed back at the front through addToSendQueue,
   * which keeps byte order on the stream.
   */
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * The Boolean values are never read; any element just ends the thread's timed poll early.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Throws if the socket reports no local address; both addresses are converted once and reused
   * for connect and for every receive info.
   */
  private val localSockAddress: SockAddrI = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr: SockAddrI = peer.quicheSockAddr

  init {
    val key = 50676716351022L.toInt()

    // Logs every state transition together with the value it replaced.
    connected.adviseWithPrev(lifetime) { previous, current -> logger.info(describeChange(previous.asNullable, current)) }

    // Only datagrams from peer arrive here; posting a wakeup makes the thread process them now and
    // not after the full quiche timeout.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes: ByteArray ->
      val packetKey = 75900424826116L.toInt()
      if (logger.isTraceEnabled) logger.trace(name + decrypt(-237236700 + 20613, -237236700 + 28045, packetKey) + peer.printToString() +
                                              decrypt(-237236700 + 20612, -237236700 + 10521, packetKey) + datagramBytes.size)
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Datagrams from any other address are logged at trace level and otherwise dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      val remainingKey = 119989640625334L.toInt()
      if (logger.isTraceEnabled) logger.trace(name + decrypt(1139260440 - 11521, -1139260440 - 15309, remainingKey) + address.printToString() +
                                              decrypt(1139260440 - 11518, 1139260440 + 10871, remainingKey) + datagramBytes.size)
    }

    // Pre-posted wakeup: the first poll returns at once, so the thread sends the handshake packets
    // without waiting for a timer.
    wakeupQueue.add(true)

    // Datagrams that arrive before the thread starts simply wait in socketReceivedDatagrams.
    connection = quicConnection()

    if (logger.isTraceEnabled) logger.trace(name + decrypt(397273170 - 35487, 397273170 - 43735, key))
    // Priority 10 is the highest Java thread priority; as a daemon the thread does not keep the
    // JVM alive.
    val thread = thread(isDaemon = true, name = decrypt(397273170 - 35488, -397273170 + 49919, key) + peer, priority = 10,
                        block = { quicThread() })
    // The state is set to disconnected only after the thread has been joined, so this write comes
    // after any state the thread itself set.
    lifetime.onTermination {
      val terminationKey = 84068692744667L.toInt()
      if (logger.isTraceEnabled) logger.trace(name + decrypt(-997180560 + 61195, 997180560 - 53155, terminationKey))
      ThreadUtil.gracefullyJoinThread(thread)
      connected.setIfChanged(DisconnectedState)
    }
  }

  /**
   * Builds a client connection with a fresh random 16-byte source connection ID, hostName as the
   * server name and a config offering two application protocols.
   */
  private fun quicConnection(): PointerByReference {
    val key = 116790027794169L.toInt()
    val serverName = hostName

    val scid = Random.nextBytes(16)
    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(arrayOf(decrypt(1277146080 - 61046, -1277146080 + 61163, key),
                                    decrypt(1277146080 - 61045, 1277146080 - 65027, key)))
    }

    return Quiche.library.quiche_connect(
      serverName,
      scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      config.pointer)
  }

  /**
   * Owns the quiche connection for its whole life; the 512-byte native block backs the send info
   * reused for every outgoing packet.
   */
  private fun quicThread() {
    val key = 38111063057544L.toInt()
    val memory = Memory(512L)
    // a regular stop and a failure log different closing messages
    var finishedNormally = false

    try {
      // A single 64 KiB buffer serves both stream reads and outgoing packets; that works because
      // the two uses run one after another in each pass, and every result is copied out before the
      // next use.
      val configBuf = ByteBuffer.allocate(65536)
      val flagsBuf = ByteBuffer.allocate(1)
      logger.info(name + decrypt(1818203040 + 50040, -1818203040 - 40872, key))
      while (ObservableProperty.checkLifetimeAndIsConnected(connected)) {
        if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50047, 1818203040 + 57508, key) +
                                                Quiche.library.quiche_conn_timeout_as_millis(connection) +
                                                decrypt(1818203040 + 50046, 1818203040 + 36945, key))
        // quiche reports "no timer" as the largest unsigned value, which reads as negative in a
        // Long; the wait then falls back to one second, so -1 becomes 1,000,000,000 ns.
        val timeoutNanos: Long = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        val timeoutNanosLong = if (timeoutNanos < 0) 1000000000L else timeoutNanos

        wakeupQueue.poll(timeoutNanosLong, TimeUnit.NANOSECONDS)

        // Checked again after waking, because the lifetime may have ended or the state changed
        // during the wait.
        if (lifetime.isNotAlive || !ObservableProperty.checkLifetimeAndIsConnected(connected)) {
          logger.info(name + decrypt(1818203040 + 50045, 1818203040 + 51611, key) + connected.value +
                      decrypt(1818203040 + 50044, -1818203040 - 39392, key) + lifetime.isAlive)
          break
        }

        // Drains every buffered datagram before timers and state are evaluated, so one pass sees
        // all input that has arrived.
        while (true) {
          val receivedDatagram = socketReceivedDatagrams.poll() ?: break
          handleDatagram(receivedDatagram)
        }

        // Called on every pass, whether the wait timed out or was cut short by a wakeup.
        Quiche.library.quiche_conn_on_timeout(connection)
        if (connected.value == ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50016, -1818203040 - 51809, key) + established)
          if (established) {
            connected.set(ConnectedState)
          }
        }
        // A closed connection ends the loop: after the handshake it counts as a normal disconnect,
        // and before it as a failure with a timeout exception. Any other state falls through to
        // the rest of the pass.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = connected.value
          if (state == ConnectedState) {
            connected.set(DisconnectedState)
            break
          }
          if (state == ConnectingState) {
            connected.set(FailedState(QuicTimeoutException(decrypt(1818203040 + 50023, -1818203040 - 45577, key))))
            break
          }
        }

        //flush received messages
        if (ObservableProperty.isConnected(connected)) {
          // The readable-stream iterator is freed in finally, so neither a break nor an exception
          // leaks it.
          with(Quiche.library.quiche_conn_readable(connection)) {
            try {
              while (true) {
                val streamId = LongByReference()
                if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(this, streamId))) break
                // At most 65536 bytes per stream are read in a pass; flagsBuf receives the
                // stream's finish flag.
                val recvReturn = Quiche.library.quiche_conn_stream_recv(connection, streamId.value, configBuf,
                                                                        QuicheCommon.toNativeSize(configBuf.capacity()), flagsBuf).toLong()
                QuicheCommon.assertQuicheError(decrypt(1818203040 + 50022, 1818203040 + 28724, key), recvReturn)
                if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50021, -1818203040 - 45233, key) + streamId.value +
                                                        " " + recvReturn + decrypt(1818203040 + 50020, -1818203040 - 34089, key))
                // Copies only the bytes read: a 300-byte read yields a 300-byte array, while the
                // shared buffer is reused.
                receivedQueue.add(configBuf.array().copyOf(recvReturn.toInt()))
                // the peer finished the stream: close the connection
                if (QuicheCommon.toBoolean(flagsBuf.get(0))) {
                  // The close is sent as an application close with error code 0 and no reason. The
                  // break leaves only the stream loop, so the send loop below still runs in this
                  // pass and lets quiche emit the close.
                  logger.info(name + decrypt(1818203040 + 50027, 1818203040 + 53717, key))
                  val closeReturn = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL,
                                                                     QuicheCommon.toNativeSize(0))
                  if (closeReturn < 0) {
                    logger.warn(decrypt(1818203040 + 50026, 1818203040 + 52639, key) + QuicheCommon.getQuicheErrorName(closeReturn))
                  }
                  connected.set(DisconnectedState)
                  break
                }
              }
            }
            finally {
              Quiche.library.quiche_stream_iter_free(this)
            }
          }
        }

        // queued data is only written once the connection is established or in early data
        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        // Early data lets queued data go out before the handshake finishes, when quiche allows it.
        val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50025, 1818203040 + 43755, key) + established +
                                                decrypt(1818203040 + 50024, -1818203040 - 54528, key) + inEarlyData)

        if (established || inEarlyData) {
          //flush queued messages to be sent
          while (true) {
            val toSend = toSendQueue.poll() ?: break
            // Stream 4 is a client-initiated bidirectional stream under QUIC stream numbering; the
            // finish flag is false, so the stream stays open.
            val sentSize = Quiche.library.quiche_conn_stream_send(connection, 4L, toSend, QuicheCommon.toNativeSize(toSend.size),
                                                                  QuicheCommon.toByte(false)).toLong()
            // quiche's "done" result means the stream takes no data now; the whole array goes back
            // to the front and this pass stops writing.
            if (QuicheCommon.isQuicheErrDone(sentSize)) {
              //Can't send now, stream is blocked
              if (logger.isTraceEnabled) logger.trace(decrypt(1818203040 + 50031, -1818203040 - 43255, key) + toSend.size)
              addToSendQueue(toSend)
              break
            }
            QuicheCommon.assertQuicheError(decrypt(1818203040 + 50030, -1818203040 - 36052, key), sentSize)
            if (sentSize > toSend.size) {
              throw IOException(decrypt(1818203040 + 50029, 1818203040 + 45917, key) + sentSize +
                                decrypt(1818203040 + 50028, 1818203040 + 52605, key) + toSend.size)
            }
            // Partial write: for 1000 bytes with 600 accepted, the 400-byte tail goes back to the
            // head and is tried again at once. Only zero accepted bytes stops the loop.
            if (sentSize < toSend.size) {
              if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50067, -1818203040 - 53473, key) + sentSize +
                                                      decrypt(1818203040 + 50066, -1818203040 - 52483, key) + toSend.size)
              addToSendQueue(toSend.copyOfRange(sentSize.toInt(), toSend.size))
              if (sentSize == 0L) break
            }
          }
        }

        //collect messages to send to the server
        while (true) {
          // Each outgoing packet is produced from the start of the shared buffer.
          configBuf.rewind()
          if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50065, -1818203040 - 33411, key) + configBuf.capacity() +
                                                  decrypt(1818203040 + 50064, 1818203040 + 59363, key) + configBuf.printToString())
          // The send info is filled by quiche but not read here; every packet goes to peer.
          val sendInfo = quiche_send_info(memory)
          val sentSize = Quiche.library.quiche_conn_send(connection, configBuf, QuicheCommon.toNativeSize(configBuf.capacity()),
                                                         sendInfo).toLong()
          if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50071, 1818203040 + 29134, key) + sentSize +
                                                  decrypt(1818203040 + 50070, -1818203040 - 48727, key))
          // "done" means quiche has nothing more to send in this pass.
          if (QuicheCommon.isQuicheErrDone(sentSize)) {
            break
          }
          QuicheCommon.assertQuicheError(decrypt(1818203040 + 50069, 1818203040 + 43734, key), sentSize)
          if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50068, -1818203040 - 55127, key) + sentSize +
                                                  decrypt(1818203040 + 50075, -1818203040 - 30233, key))
          try {
            if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50074, 1818203040 + 29067, key) + sentSize +
                                                    decrypt(1818203040 + 50073, 1818203040 + 43430, key) +
                                                    localSocket.localAddress.printToString() +
                                                    decrypt(1818203040 + 50072, -1818203040 - 32354, key) + peer.printToString())
            // Sends exactly sentSize bytes; a failed send is logged and skipped, and the packet is
            // then treated like one lost in the network.
            localSocket.send(configBuf.array().copyOf(sentSize.toInt()), peer)
          }
          catch (e: IOException) {
            logger.warn(name + decrypt(1818203040 + 50077, -1818203040 - 59117, key) + e.message, e)
          }
        }
      }
      // Reached only when the loop ends without an exception; it selects the closing log message.
      finishedNormally = true
    }
    catch (e: InterruptedException) {
      // An interrupt ends the thread without changing the connection state.
      logger.info(name + decrypt(1818203040 + 50051, -1818203040 - 52518, key))
    }
    catch (e: Throwable) {
      logger.warn(name + decrypt(1818203040 + 50049, 1818203040 + 55558, key) + e.message, e)
      // Any other error, including an IOException raised by the write loop, marks the transport
      // failed with that cause.
      connected.set(FailedState(e))
    }
    finally {
      // Runs on every exit path, so the connection is freed exactly once, by this thread; the
      // send-info memory is only cleared here.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      logger.info(name + if (finishedNormally) decrypt(1818203040 + 50076, 1818203040 + 58718, key)
                         else decrypt(1818203040 + 50050, 1818203040 + 28268, key))
    }
  }

  /**
   * Passes one datagram to quiche, always declaring it as sent from peer to the local address, and
   * checks the result with assertQuicheError.
   */
  private fun handleDatagram(datagram: Pair<InetSocketAddress, ByteArray>) {
    val key = 38111063057544L.toInt()
    if (logger.isTraceEnabled) logger.trace(name + decrypt(1818203040 + 50019, -1818203040 - 40770, key) + datagram.first.printToString() +
                                            decrypt(1818203040 + 50018, -1818203040 - 35098, key) +
                                            QuicheCommon.toNativeSize(datagram.second.size))
    val recvInfo = quiche_recv_info(
      peerSockAddr.quicheSockAddr, peerSockAddr.size(),
      localSockAddress.quicheSockAddr, localSockAddress.size()
    )
    val bytesReturn = Quiche.library.quiche_conn_recv(connection, ByteBuffer.wrap(datagram.second),
                                                      QuicheCommon.toNativeSize(datagram.second.size), recvInfo).toLong()
    QuicheCommon.assertQuicheError(decrypt(1818203040 + 50017, -1818203040 - 42518, key), bytesReturn)
  }

  /**
   * Puts data at the head so it goes out before newer queued data, and posts a wakeup so the loop
   * retries without waiting for its timer.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  companion object {
    /**
     * Masked constants indexed by slot, filled once in the companion's init.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of resolved constants with the same slot layout; an entry stays null until decrypt
     * first asks for it.
     */
    private val decryptedStrings: Array<String?>

    init {
      // The table holds 60 slots; the second segment is unpacked into the slots that follow the
      // entries of the first.
      val strings = arrayOfNulls<String>(60)
      val count = unpackStrings("", 8, strings, 0)
      unpackStrings("", 33, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(60)
    }

    // Splits a packed table into entries, each one prefixed by its length, and unmasks them
    private fun unpackStrings(data: String, firstLength: Int, target: Array<String?>, start: Int): Int {
      // Returns the next free slot. The caller gives the first entry's length, and each later
      // length is the character just before that entry.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // The mask cycles every seven characters by position, so characters 0, 7 and 14 all use
          // the first value.
          val mask = when (i % 7) {
            0 -> 123
            1 -> 95
            2 -> 37
            3 -> 46
            4 -> 72
            5 -> 77
            else -> 91
          }
          chars[i] = (chars[i].code xor (125 xor mask)).toChar()
          i++
        }
        while (i < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
      }
    }

    // Resolves a masked string constant and caches the result
    private fun decrypt(index: Int, seed: Int, methodKey: Int): String {
      // The slot mixes the call site's index with its method key, and only the low 16 bits are
      // kept; each slot is resolved once and then served from the cache.
      val slot = (index xor methodKey xor 0x739b) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character's low byte picks a shift from the table; that shift is subtracted
        // from both running keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 21; 1 -> 142; 2 -> 49; 3 -> 210; 4 -> 213; 5 -> 102; 6 -> 84; 7 -> 167
          8 -> 37; 9 -> 133; 10 -> 125; 11 -> 152; 12 -> 33; 13 -> 129; 14 -> 79; 15 -> 30
          16 -> 254; 17 -> 78; 18 -> 66; 19 -> 88; 20 -> 246; 21 -> 180; 22 -> 222; 23 -> 226
          24 -> 191; 25 -> 145; 26 -> 60; 27 -> 92; 28 -> 120; 29 -> 150; 30 -> 199; 31 -> 53
          32 -> 36; 33 -> 148; 34 -> 83; 35 -> 247; 36 -> 55; 37 -> 7; 38 -> 64; 39 -> 215
          40 -> 70; 41 -> 131; 42 -> 3; 43 -> 201; 44 -> 106; 45 -> 58; 46 -> 87; 47 -> 101
          48 -> 109; 49 -> 56; 50 -> 135; 51 -> 28; 52 -> 170; 53 -> 248; 54 -> 63; 55 -> 156
          56 -> 11; 57 -> 39; 58 -> 163; 59 -> 90; 60 -> 17; 61 -> 236; 62 -> 239; 63 -> 162
          64 -> 31; 65 -> 6; 66 -> 22; 67 -> 68; 68 -> 146; 69 -> 117; 70 -> 202; 71 -> 104
          72 -> 231; 73 -> 177; 74 -> 12; 75 -> 41; 76 -> 42; 77 -> 20; 78 -> 40; 79 -> 204
          80 -> 182; 81 -> 174; 82 -> 38; 83 -> 123; 84 -> 238; 85 -> 164; 86 -> 181; 87 -> 179
          88 -> 243; 89 -> 159; 90 -> 114; 91 -> 121; 92 -> 242; 93 -> 188; 94 -> 168; 95 -> 140
          96 -> 50; 97 -> 216; 98 -> 138; 99 -> 153; 100 -> 173; 101 -> 127; 102 -> 237; 103 -> 221
          104 -> 251; 105 -> 108; 106 -> 54; 107 -> 116; 108 -> 178; 109 -> 74; 110 -> 115; 111 -> 34
          112 -> 233; 113 -> 253; 114 -> 86; 115 -> 15; 116 -> 94; 117 -> 35; 118 -> 134; 119 -> 184
          120 -> 228; 121 -> 19; 122 -> 195; 123 -> 59; 124 -> 77; 125 -> 111; 126 -> 137; 127 -> 100
          128 -> 67; 129 -> 183; 130 -> 139; 131 -> 44; 132 -> 14; 133 -> 43; 134 -> 172; 135 -> 71
          136 -> 85; 137 -> 99; 138 -> 16; 139 -> 13; 140 -> 203; 141 -> 144; 142 -> 147; 143 -> 61
          144 -> 103; 145 -> 224; 146 -> 93; 147 -> 105; 148 -> 206; 149 -> 241; 150 -> 18; 151 -> 76
          152 -> 185; 153 -> 245; 154 -> 214; 155 -> 205; 156 -> 219; 157 -> 4; 158 -> 198; 159 -> 186
          160 -> 160; 161 -> 166; 162 -> 217; 163 -> 96; 164 -> 113; 165 -> 207; 166 -> 57; 167 -> 47
          168 -> 132; 169 -> 189; 170 -> 32; 171 -> 122; 172 -> 218; 173 -> 9; 174 -> 175; 175 -> 232
          176 -> 252; 177 -> 119; 178 -> 240; 179 -> 75; 180 -> 51; 181 -> 225; 182 -> 80; 183 -> 196
          184 -> 46; 185 -> 110; 186 -> 82; 187 -> 200; 188 -> 235; 189 -> 212; 190 -> 193; 191 -> 151
          192 -> 48; 193 -> 27; 194 -> 229; 195 -> 24; 196 -> 249; 197 -> 227; 198 -> 95; 199 -> 107
          200 -> 165; 201 -> 89; 202 -> 2; 203 -> 255; 204 -> 112; 205 -> 72; 206 -> 154; 207 -> 8
          208 -> 25; 209 -> 169; 210 -> 149; 211 -> 211; 212 -> 97; 213 -> 141; 214 -> 128; 215 -> 136
          216 -> 0; 217 -> 158; 218 -> 81; 219 -> 194; 220 -> 190; 221 -> 176; 222 -> 118; 223 -> 209
          224 -> 45; 225 -> 126; 226 -> 157; 227 -> 91; 228 -> 234; 229 -> 73; 230 -> 5; 231 -> 161
          232 -> 171; 233 -> 98; 234 -> 244; 235 -> 187; 236 -> 69; 237 -> 52; 238 -> 130; 239 -> 1
          240 -> 124; 241 -> 223; 242 -> 29; 243 -> 208; 244 -> 250; 245 -> 10; 246 -> 23; 247 -> 230
          248 -> 26; 249 -> 65; 250 -> 155; 251 -> 143; 252 -> 192; 253 -> 197; 254 -> 62
          else -> 220
        }
        val mixed = seed xor methodKey
        // Both keys wrap into 0..255: with a low byte of 10 and a shift of 30, 10 - 30 = -20
        // becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions use separate keys. After each character, its key is
        // rotated right by three bits within one byte and mixed with the character just produced,
        // so each output depends on earlier characters of the same parity.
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
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
