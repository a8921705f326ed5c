/*
 * Serves a thin-client session's SSH agent requests (list identities, sign) by opening an SSH
 * agent connection on this machine. Each request is gated by the forwarding settings and may block
 * on a modal dialog where the user picks the local agent or a specific key file. The dialog's
 * answer is saved back into the settings, and the connection is built either over the platform's
 * agent connector or over a lazily created isolated connector. Failures are logged, shown as
 * notifications, and returned as empty or failure results rather than thrown. Log and notification
 * texts come from encoded tables that are decoded on first use.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionParamsHolder
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

@Suppress("LocalVariableName", "VariableNaming", "SpellCheckingInspection")
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  companion object {
    // Strings are kept encoded and decoded on first use
    private val decodeOffsets = intArrayOf(
      31, 180, 80, 194, 152, 60, 225, 47, 198, 249,
      95, 169, 142, 168, 72, 118, 248, 250, 107, 81,
      137, 221, 77, 114, 67, 235, 193, 174, 188, 149,
      44, 17, 48, 136, 82, 62, 89, 53, 141, 253,
      155, 231, 13, 73, 0, 54, 88, 205, 86, 148,
      246, 237, 113, 255, 104, 32, 57, 110, 99, 39,
      175, 167, 63, 143, 96, 223, 23, 245, 219, 43,
      38, 64, 158, 200, 98, 201, 132, 8, 106, 203,
      128, 185, 154, 10, 129, 76, 122, 232, 145, 41,
      69, 14, 254, 184, 36, 19, 29, 186, 85, 18,
      24, 210, 30, 236, 228, 165, 243, 224, 11, 230,
      218, 226, 65, 7, 59, 74, 125, 4, 173, 133,
      151, 190, 27, 66, 123, 179, 166, 199, 12, 213,
      71, 58, 79, 209, 212, 208, 238, 120, 181, 9,
      112, 70, 126, 117, 234, 147, 20, 93, 56, 192,
      211, 171, 138, 177, 229, 116, 239, 119, 164, 134,
      35, 191, 222, 183, 159, 55, 102, 46, 97, 244,
      37, 121, 25, 124, 40, 241, 108, 91, 251, 15,
      103, 28, 131, 83, 51, 140, 101, 111, 240, 2,
      217, 45, 144, 195, 233, 52, 252, 127, 50, 22,
      34, 242, 227, 204, 84, 49, 202, 146, 178, 61,
      115, 75, 206, 21, 68, 215, 156, 157, 161, 33,
      153, 163, 172, 109, 189, 90, 160, 150, 94, 16,
      135, 214, 176, 196, 105, 207, 87, 170, 130, 182,
      197, 6, 42, 162, 216, 187, 1, 26, 139, 78,
      100, 220, 5, 247, 92, 3
    )
    /**
     * Must stay above every property that calls decodeString: companion properties initialize in
     * source order, so moving notificationGroupId or unknownError above this line would make
     * decodeString read an uninitialized table.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Cache of decoded texts with one entry per slot of encodedStrings, hence the same size of 43.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)
    private val notificationGroupId: String = decodeString(-1325823058, -1325798844, -1325806002)
    private val unknownError = decodeString(-1325823059, -1325796885, -1325806002)

    /**
     * Fills the 43 slots from two packed data strings. Chunks are read in sequence: the first has
     * length 14, and each later length is the char code just after the previous chunk. Each char
     * is XORed with the current key (86 for the first data string, 80 for the second) combined
     * with a mask that cycles every 7 positions. After the second data string runs out the array
     * is returned.
     */
    private fun loadEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var pos = -1
      var key = 86
      var secondPart = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 69
            1 -> 57
            2 -> 99
            3 -> 84
            4 -> 41
            5 -> 98
            else -> 1
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        // count is never checked against 43, so the two data strings together have to hold at most
        // that many chunks.
        strings[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < dataLength) {
          chunkLength = data[pos].code
          continue
        }
        if (secondPart) {
          return strings
        }
        data = ""
        dataLength = data.length
        chunkLength = 14
        pos = -1
        key = 80
        secondPart = true
      }
    }

    /**
     * The slot comes from id and key alone. seed only shapes the two starting keys, so a call with
     * a wrong seed for its slot yields garbled text. The first call to reach a given slot fixes
     * the cached text for that slot.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val slot = (id xor key xor 0x45c9) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first encoded char's low byte picks an entry from decodeOffsets, and that entry is
        // subtracted from both starting keys.
        val offset = decodeOffsets[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtraction wraps into 0..255. For example, a low byte of 10 with an offset of 30 gives
        // -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate key streams. After each char, its key is rotated
        // right by 3 bits within a byte and XORed with the char just decoded, so every later char
        // depends on the decoded text before it.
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
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
  
  /**
   * Created on first use and then shared by every request on this endpoint.
   * createConnectionFromParams clears it before adding a key, so it holds only the most recent key
   * file.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  /**
   * Uses the platform's agent connector factory (first is the connector, second is only logged).
   * When the factory has nothing, this shows an information notification and returns null instead
   * of throwing.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val connectorInfo = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (connectorInfo != null) {
      if (logger.isTraceEnabled) {
        logger.trace("${decodeString(532786592, -532797126, 532801640)}${connectorInfo.second}")
      }
      return SshAgentConnectionOverProxy(AgentProxy(connectorInfo.first))
    }
    if (logger.isDebugEnabled) {
      logger.debug(decodeString(532786595, 532795636, 532801640), null)
    }
    notify(PlatformFrontendSplitBundle.message(decodeString(532786594, 532800781, 532801640)), NotificationType.INFORMATION)
    return null
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Scheduler and subscription are both bound to the session lifetime, so the handlers and the
    // settings listener stop when the session ends.
    val scheduler = createBackgroundScheduler(lifetime, "${this::class.java.name}")
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel
    // Handlers are installed before enabled is published, so they are already in place when the
    // flag is first set.
    initCallbacks(sshAgentProxyModel, scheduler)

    //set initial value
    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    val isEnabled = forwardingSettings.forwardingEnabled
    sshAgentProxyModel.enabled.set(isEnabled)

    //listen
    val messageBusConnection = application.messageBus.connect(lifetime.createNestedDisposable())
    // Subscription is tied to a nested disposable of the lifetime, which releases the message-bus
    // connection with the session.
    messageBusConnection.subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentProxyModel))
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // Every outcome returns a result to the remote side. A missing connection or any thrown error
    // becomes an empty identity list, and errors also produce a warning notification and a log
    // entry.
    sshAgentProxyModel.requestIdentities.set(null, scheduler) { lifetime: Lifetime, req: RequestIdentitiesArg ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(588951729, -588953029, 588969317))
      }
      val connection: SshAgentConnection = configureConnectionWithUserNotification(
        operationComment = decodeString(588951730, -588944807, 588969317),
        requesterProcess = req.requesterProcess
      )
                                           ?: return@set RdTask.fromResult(emptyList())
      try {
        RdTask.fromResult(connection.requestIdentities(req))
      }
      catch (t: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(588951731, 588966928, 588969317), t.message ?: decodeString(588951742, 588960164, 588969317)), NotificationType.WARNING)
        logger.warn(decodeString(588951692, 588951422, 588969317), t)
        RdTask.fromResult(emptyList())
      }
    }

    // Mirrors requestIdentities. No connection, or any error while signing, yields
    // FailureSignRequestResult instead of propagating the exception.
    sshAgentProxyModel.signRequest.set(null, scheduler) { lifetime: Lifetime, arg: SignRequestArg ->
      if (logger.isTraceEnabled) {
        logger.trace("${decodeString(-222679560, -222679065, -222664686)}$arg")
      }
      val connection: SshAgentConnection = configureConnectionWithUserNotification(
        operationComment = decodeString(-222679553, 222671332, -222664686),
        requesterProcess = arg.requesterProcess
      )
                                           ?: return@set RdTask.fromResult(FailureSignRequestResult())
      try {
        val result: SignRequestResult = connection.sign(arg)

        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-222679554, -222671039, -222664686))
        }
        RdTask.fromResult(result)
      }
      catch (t: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(-222679555, -222666410, -222664686), t.message ?: decodeString(-222679607, -222671661, -222664686)), NotificationType.WARNING)
        logger.warn(decodeString(-222679556, -222674989, -222664686), t)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Returns null, with no dialog, when forwarding is off. Stored connection parameters that pass
   * validation are used directly. Otherwise this blocks the calling scheduler thread until the
   * user answers the dialog on the UI thread, and null also means the user cancelled.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val sshAgentForwardingSettings = SshAgentForwardingSettings.getInstance()
      if (!sshAgentForwardingSettings.forwardingEnabled) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(93953835, 93960095, 93969125))
        }
        return null
      }

    var result = false

    val connectionParamsHolder = ConnectionParamsHolder.getInstance()

    // A missing client auth context is only traced; the method carries on.
    if(connectionParamsHolder.clientAuthSshConnectionContext == null){
      if (logger.isTraceEnabled){
        logger.trace(decodeString(93953828, -93956566, 93969125))
      }
    }

    //get previously set auth dialog values or construct fresh ones
    val prevDialogAuthState = sshAgentForwardingSettings.lastDialogAuthState ?: AuthDialogState()

    //check if there are previous result available
    val connectionParams = sshAgentForwardingSettings.connectionParams

    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace("${decodeString(93953829, -93954075, 93969125)}$connectionParams")
      }
      return createConnectionFromParams(connectionParams)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(93953830, 93966782, 93969125))
    }

    // invokeAndWait runs the dialog on the UI thread and waits for it, so result is set before the
    // check below reads it.
    application.invokeAndWait {
      val authDialog = SshAuthRequestDialog(coroutineScope, prevDialogAuthState, requesterProcess)
      val exitCode = authDialog.show()
      result = exitCode == DialogWrapper.OK_EXIT_CODE
      if (result) {
        authDialog.applyChangesToState()
      }
    }
    if (!result) {
      if (logger.isDebugEnabled){
        logger.debug("$operationComment${decodeString(93953831, 93946771, 93969125)}", null)
      }
      return null
    }

    // Saved only after an OK, so a cancelled dialog leaves the previous state unchanged.
    sshAgentForwardingSettings.lastDialogAuthState = prevDialogAuthState

    //apply context. If it is session -> apply
    when(prevDialogAuthState.accessType){
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(93953824, 93974080, 93969125))
        }
      }
      ProvideAccessType.AllowForSession -> {
        // Only AllowForSession records currentSessionParams. AllowForThisRequest keeps nothing
        // beyond lastDialogAuthState.
        sshAgentForwardingSettings.currentSessionParams =  prevDialogAuthState.connectionParams
      }
    }

    return createConnectionFromParams(prevDialogAuthState.connectionParams)
  }

  /**
   * LocalAgent goes through the platform's agent connector. Any other type loads the resolved key
   * file into the isolated connector. Every failure is logged, reported as an information
   * notification, and turned into null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    if (connectionParams.forwardingType == ForwardingType.LocalAgent) {
      try {
        return getSshAgentConnection()
      }
      catch (t: Throwable) {
        logger.warn(decodeString(-2030480836, 2030473835, -2030495752), t)
        notify(
          PlatformFrontendSplitBundle.message(decodeString(-2030480833, -2030492675, -2030495752), t.message ?: decodeString(-2030480834, 2030498617, -2030495752)),
          NotificationType.INFORMATION
        )
        return null
      }
    }

    try {
      with(getIsolatedAgentConnector) {
        // Clearing first keeps only the requested key in the isolated agent, even though the
        // connector is shared across calls.
        clearKeys()
        addSshKey(File(connectionParams.resolvedKeyPath))
        return SshAgentConnectionOverProxy(AgentProxy(this))
      }
    }
    catch (t: Throwable) {
      logger.warn(decodeString(-2030480863, 2030487032, -2030495752), t)
      notify(
        PlatformFrontendSplitBundle.message(decodeString(-2030480864, 2030494661, -2030495752), t.message ?: decodeString(-2030480861, -2030488775, -2030495752)),
        NotificationType.INFORMATION
      )
      return null
    }
  }

  /**
   * Passing null to notify posts the notification without a project. The group id and the title
   * both come from decoded texts.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    Notification(
      decodeString(1075032885, -1075040959, 1075050223),
      PlatformFrontendSplitBundle.message(decodeString(1075032882, 1075047019, 1075050223)),
      message,
      notificationType
    )
    .notify(null)
  }

  /**
   * Only SpecifiedKey is checked; every other forwarding type counts as valid. A SpecifiedKey
   * entry is valid when a non-blank path is found and that path is not known to be missing.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    if (logger.isTraceEnabled){
      logger.trace("${decodeString(937917663, 937902012, 937900291)}${connectionParams}")
    }

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a whitespace-only filePath into null, so the autodetected path is
      // used. For example, filePath "  " with autodetectedKeyPath null fails the blank check
      // below.
      var resolvedKeyPath = connectionParams.filePath.nullize(true)
      if (resolvedKeyPath == null) {
        resolvedKeyPath = connectionParams.autodetectedKeyPath
      }

      if (resolvedKeyPath.isNullOrBlank()) {
        if (logger.isTraceEnabled){
          logger.trace("${decodeString(937917660, 937902113, 937900291)}${connectionParams}")
        }
        return false
      }

      val keyFilePath = Path.of(resolvedKeyPath)
      // Files.notExists is false when existence cannot be determined, so a path whose status is
      // unknown still passes.
      if (Files.notExists(keyFilePath)) {
        if (logger.isTraceEnabled){
          logger.trace("${decodeString(937917650, -937901301, 937900291)}$resolvedKeyPath")
        }
        return false
      }
    }

    if (logger.isTraceEnabled){
      logger.trace(decodeString(937917651, -937916591, 937900291))
    }

    return true
  }
}
