/*
 * Keeps the server's list of forwarded ports and controls how ports enter and leave it. Creation
 * builds a ForwardedPortImpl and checks it with ForwardedPortValidator against a snapshot of the
 * current list. Only after that check passes is the port appended. Reverse ports also wait for the
 * controller session's client to confirm through the protocol model. Removal marks a port invalid
 * before taking it out, and the query methods read the same list. Log and error texts come from
 * decryptString, which decodes entries of a companion table lazily and caches them.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Abstract base for the manager, tied to a service lifetime; subclasses add ports only through the
 * protected create methods below.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Starts false; createDirectPort and createReversePort fail in assertPortForwardingEnabled until
   * this is set to true, and isPortForwardingEnabled reports its current value.
   */
  val portForwardingEnabled : Property<Boolean> = Property(false)
  /**
   * Only createDirectPort, createReversePort and removePort change this list, and being viewable
   * it notifies subscribers of each add and remove.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  /**
   * Hands out the same list instance as a read-only view rather than a copy, so internal readers
   * always see the live contents.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation) : ForwardedPort {
    // Turns a result into return-or-throw: Success yields the port, PortAlreadyForwarded becomes a
    // PortAlreadyForwardedException, and any other result is cast to Error and raised through
    // error().
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.PortAlreadyForwarded -> {
        // Per-client reversed ports clash with ports on the frontend side, all others with ports
        // on the backend side, so the lookup side follows the configuration.
        val existingPorts = if (isPerClientReversedForwardedPort(configuration)) {
          with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
        }
        else with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
        // single() throws if the chosen filter finds no match or more than one, so this path needs
        // exactly one clashing port with this number.
        throw PortAlreadyForwardedException(result.message, existingPorts.single())
      }
      else -> error((result as PortForwardingResult.Error).message)
    }
  }

  /**
   * Runs in a fixed order: EDT assertion, enabled check, build, validate, log, add; a failure in
   * any step before the add leaves the list untouched.
   */
  protected fun createDirectPort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
    // This value is combined with each index inside decryptString to pick a table slot, so every
    // call in this method uses it.
    val key = 81972111470890L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // The validator sees a copy of the list; any non-null result is returned as is, so the port is
    // neither logged nor added.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }
    // getMoniker is evaluated while building this message and throws for configurations other than
    // TcpForwarding and UrlExposure, so such ports stop here before being added.
    logger.info(decryptString(-1634311830 - 37788, 1634311830 + 56824, key) + portNumber +
                decryptString(-1634311830 - 37801, 1634311830 + 44313, key) + port.configuration.javaClass.simpleName +
                decryptString(-1634311830 - 37802, -1634311830 - 50087, key) + getMoniker(configuration) +
                decryptString(-1634311830 - 37799, -1634311830 - 49929, key) + labels)
    // Adding to the viewable list is what notifies subscribers of forwardedPorts about the new
    // port.
    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-1634311830 - 37800, -1634311830 - 26767, key) + portNumber)
    return PortForwardingResult.Success(port)
  }

  /**
   * Suspending counterpart of createDirectPort: the same EDT, enabled and validator checks run
   * first, and only then is the client asked to allow the reverse forwarding.
   */
  protected suspend fun createReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
    val key = 2164189866812L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

    // Validation happens before this call, so a port the validator rejects is turned down without
    // prompting anyone.
    val isForwardingConfirmed = isForwardingConfirmed(portNumber)
    // A refusal returns DeclinedByUsers carrying the port number and leaves the list unchanged.
    if (!isForwardingConfirmed) return PortForwardingResult.DeclinedByUsers(portNumber)

    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-473686980 + 31638, 473686980 - 32421, key) + portNumber)
    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val key = 18359837238746L.toInt()
    logger.info(decryptString(-1147911060 - 43844, 1147911060 + 28337, key) + port.targetPortNumber)
    if (port !in mutableForwardedPortsList) {
      // The debug message is only built when debug logging is on, which avoids the string work
      // otherwise.
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-1147911060 - 43841, 1147911060 + 31363, key) + port.targetPortNumber +
                     decryptString(-1147911060 - 43842, -1147911060 - 25083, key), null)
      }
      return false
    }
    (port as ForwardedPortImpl).isValid = false
    // isValid was cleared on the line before, so observers reacting to this removal already see
    // the port as invalid.
    return mutableForwardedPortsList.remove(port)
  }

  /**
   * Builds a new list of the ports whose label set contains the given label; an unknown label
   * gives an empty list.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> = mutableForwardedPortsList.filter { label in it.labels }

  /**
   * toList() returns a snapshot, so later adds or removals do not show up in a list a caller
   * already holds.
   */
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  /**
   * Keeps only DIRECT-direction ports whose target port number equals hostPortNumber.
   */
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort>
    = with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }

  /**
   * require throws IllegalArgumentException, with a decoded message, whenever the enabled property
   * is false.
   */
  private fun assertPortForwardingEnabled() {
    val key = 104379402220297L.toInt()
    require(isPortForwardingEnabled()) { decryptString(-1188018480 + 35119, 1188018480 - 31957, key) }
  }

  /**
   * A TcpForwarding configuration is described by its type's string form, a UrlExposure one by its
   * exposed URL, and any other kind raises an error naming its class.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val key = 46720607742283L.toInt()
    return when (configuration) {
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      else -> error(decryptString(-46529850 + 21240, -46529850 + 8295, key) + configuration.javaClass)
    }
  }

  /**
   * First requires the target number to lie in validPortsRange, then chooses the duplicate check
   * from the configuration kind and the isPerClient flag. For example, a global port checked with
   * isPerClient true matches neither per-client branch, so it raises an error unless isExposedPort
   * accepts it.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val key = 113304564647653L.toInt()
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-967558740 - 16283, -967558740 - 20323, key) + port.targetPortNumber +
      decryptString(-967558740 - 16270, 967558740 + 44836, key)
    }
    val configuration = port.configuration
    val isValidGlobalConfiguration = isGlobalForwardedPort(configuration)
    when {
      isValidGlobalConfiguration && !isPerClient -> assertPortNotForwarded(port.targetPortNumber)
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      !isExposedPort(configuration) -> error(decryptString(-967558740 - 16269, -967558740 - 35409, key) + configuration.javaClass.name)
    }
  }

  /**
   * check throws IllegalStateException when the number lies outside validPortsRange; the message
   * carries the offending number.
   */
  private fun assertPortNumber(portNumber: Int) {
    val key = 106917334338937L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) { decryptString(-1581490620 - 27844, -1581490620 - 36824, key) + portNumber }
  }

  /**
   * Same range test as assertPortNumber, but the message also includes the range itself.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 20398289741279L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(1490003760 + 45559, 1490003760 + 51393, key) + PortForwardingConfiguration.validPortsRange +
      decryptString(1490003760 + 45552, -1490003760 - 40103, key) + portNumber
    }
  }

  /**
   * Looks only at backend-side ports with this number and throws with the first match attached
   * when any exist.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 26140893824858L.toInt()
    val existingPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    if (existingPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(decryptString(1722915150 - 40362, 1722784080 + 63170, key) + portNumber +
                                          decryptString(1722915150 - 40359, 1722784080 + 65078, key), existingPorts.first())
    }
  }

  /**
   * Fails with error when no controller session exists; otherwise it asks the session's client,
   * logs the answer and returns it.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val key = 25958902734111L.toInt()
    val session = application.controllerSessionOrNull ?: error(decryptString(120453330 - 55023, -120453330 + 40147, key) + portNumber)
    val model = session.protocol.portForwardingModel
    // startSuspending suspends this coroutine until the client replies, so createReversePort
    // resumes only once an answer arrives.
    val confirmed = model.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decryptString(120453330 - 55030, -120453330 + 41368, key) + portNumber +
                decryptString(120453330 - 55029, -120453330 + 47620, key) + confirmed)
    return confirmed
  }

  companion object {
    /**
     * Paired 36-slot tables: unpackStrings fills the encoded side, and decryptString caches each
     * decoded text in the slot with the same index.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(36)
    private val decryptedStrings: Array<String?> = arrayOfNulls(36)

    init {
      val count = unpackStrings("", 6, 20, 0)
      unpackStrings("", 47, 59, count)
    }

    /**
     * A single logger shared by every instance of the manager.
     */
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Missing from the first commit: the filters' gate, a hidden-string helper, so it decodes nothing.
    fun pendingText(): String? = ""

    // Splits a packed table into chunks (each following chunk's length is stored in the char before it)
    // and undoes the per-position XOR of every chunk.
    private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, start: Int): Int {
      var index = start
      var position = 0
      var chunkLength = firstLength
      while (true) {
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Position j is masked with xorKey combined with chunkMask(j % 7), so the mask pattern
          // repeats every seven characters, and positions 0 and 7 share a mask.
          chars[j] = (chars[j].code xor (xorKey xor chunkMask(j % 7))).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += chunkLength
        // Returns the next free slot index, so a later call can continue filling after the slots
        // written by an earlier one.
        if (position >= packed.length) return index
        chunkLength = packed[position].code
        position++
      }
    }

    /**
     * Supplies the seven-step mask cycle used by unpackStrings; any position above 5 yields the
     * last value.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 69
      1 -> 120
      2 -> 22
      3 -> 108
      4 -> 107
      5 -> 26
      else -> 114
    }

    // Decodes one table entry on first use and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index, key and a constant, masked to 16 bits; it must land within
      // 0..35 or the table access throws.
      val slot = (index xor key xor 0x3ce3) and 0xffff
      // A cached text is returned at once, so each slot is decoded only once.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character, passed through substitution, gives a shift subtracted
      // from both starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // The low byte of seed XOR key starts the even-position key and the next byte the odd one; a
      // negative result wraps into 0..255, for example 10 minus a shift of 30 gives 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by three within eight bits and XORed with the character just
          // decoded, so each output depends on earlier characters of the same parity; for example,
          // a key of 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching the result makes later lookups of this slot return the same string
      // instance.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }

    /**
     * Maps a byte value to another byte; inputs 0 through 254 are listed, and 255 or anything else
     * falls to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 199; 1 -> 171; 2 -> 117; 3 -> 128; 4 -> 95; 5 -> 5; 6 -> 58; 7 -> 147
      8 -> 208; 9 -> 11; 10 -> 134; 11 -> 246; 12 -> 25; 13 -> 135; 14 -> 202; 15 -> 84
      16 -> 222; 17 -> 102; 18 -> 143; 19 -> 136; 20 -> 108; 21 -> 218; 22 -> 23; 23 -> 215
      24 -> 207; 25 -> 139; 26 -> 155; 27 -> 146; 28 -> 122; 29 -> 180; 30 -> 71; 31 -> 69
      32 -> 91; 33 -> 197; 34 -> 220; 35 -> 252; 36 -> 106; 37 -> 172; 38 -> 43; 39 -> 191
      40 -> 115; 41 -> 250; 42 -> 186; 43 -> 177; 44 -> 234; 45 -> 29; 46 -> 26; 47 -> 74
      48 -> 18; 49 -> 79; 50 -> 179; 51 -> 93; 52 -> 210; 53 -> 28; 54 -> 64; 55 -> 145
      56 -> 224; 57 -> 54; 58 -> 3; 59 -> 116; 60 -> 121; 61 -> 240; 62 -> 107; 63 -> 34
      64 -> 132; 65 -> 119; 66 -> 66; 67 -> 22; 68 -> 245; 69 -> 94; 70 -> 118; 71 -> 153
      72 -> 83; 73 -> 8; 74 -> 31; 75 -> 72; 76 -> 216; 77 -> 213; 78 -> 243; 79 -> 164
      80 -> 96; 81 -> 45; 82 -> 63; 83 -> 162; 84 -> 211; 85 -> 13; 86 -> 230; 87 -> 109
      88 -> 57; 89 -> 194; 90 -> 206; 91 -> 239; 92 -> 99; 93 -> 226; 94 -> 150; 95 -> 20
      96 -> 192; 97 -> 168; 98 -> 2; 99 -> 30; 100 -> 32; 101 -> 170; 102 -> 223; 103 -> 126
      104 -> 124; 105 -> 41; 106 -> 100; 107 -> 236; 108 -> 219; 109 -> 87; 110 -> 137; 111 -> 159
      112 -> 4; 113 -> 227; 114 -> 198; 115 -> 86; 116 -> 127; 117 -> 78; 118 -> 167; 119 -> 90
      120 -> 104; 121 -> 185; 122 -> 152; 123 -> 19; 124 -> 47; 125 -> 141; 126 -> 247; 127 -> 35
      128 -> 125; 129 -> 169; 130 -> 140; 131 -> 21; 132 -> 101; 133 -> 182; 134 -> 65; 135 -> 38
      136 -> 196; 137 -> 149; 138 -> 237; 139 -> 242; 140 -> 80; 141 -> 9; 142 -> 14; 143 -> 70
      144 -> 40; 145 -> 39; 146 -> 248; 147 -> 55; 148 -> 16; 149 -> 46; 150 -> 148; 151 -> 201
      152 -> 238; 153 -> 17; 154 -> 254; 155 -> 52; 156 -> 214; 157 -> 175; 158 -> 151; 159 -> 82
      160 -> 204; 161 -> 187; 162 -> 195; 163 -> 0; 164 -> 251; 165 -> 24; 166 -> 203; 167 -> 158
      168 -> 142; 169 -> 189; 170 -> 42; 171 -> 133; 172 -> 81; 173 -> 75; 174 -> 233; 175 -> 184
      176 -> 67; 177 -> 110; 178 -> 229; 179 -> 228; 180 -> 56; 181 -> 163; 182 -> 97; 183 -> 48
      184 -> 244; 185 -> 190; 186 -> 176; 187 -> 205; 188 -> 156; 189 -> 77; 190 -> 60; 191 -> 225
      192 -> 1; 193 -> 174; 194 -> 113; 195 -> 130; 196 -> 76; 197 -> 51; 198 -> 112; 199 -> 15
      200 -> 193; 201 -> 131; 202 -> 221; 203 -> 173; 204 -> 37; 205 -> 231; 206 -> 235; 207 -> 157
      208 -> 44; 209 -> 253; 210 -> 68; 211 -> 161; 212 -> 89; 213 -> 7; 214 -> 12; 215 -> 36
      216 -> 6; 217 -> 61; 218 -> 212; 219 -> 59; 220 -> 98; 221 -> 103; 222 -> 154; 223 -> 120
      224 -> 178; 225 -> 249; 226 -> 160; 227 -> 200; 228 -> 144; 229 -> 181; 230 -> 49; 231 -> 53
      232 -> 27; 233 -> 10; 234 -> 105; 235 -> 129; 236 -> 209; 237 -> 114; 238 -> 188; 239 -> 88
      240 -> 62; 241 -> 255; 242 -> 73; 243 -> 217; 244 -> 165; 245 -> 166; 246 -> 33; 247 -> 123
      248 -> 85; 249 -> 138; 250 -> 183; 251 -> 241; 252 -> 232; 253 -> 50; 254 -> 92
      else -> 111
    }
  }
}
