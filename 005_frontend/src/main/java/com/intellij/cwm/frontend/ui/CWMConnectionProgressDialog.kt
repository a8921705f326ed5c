package com.intellij.cwm.frontend.ui

import com.intellij.openapi.application.EDT
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.PinHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The PIN is handled on the EDT, and fingerprintString is read from other threads, hence volatile.
 */
class CWMConnectionProgressDialog(private val cs: CoroutineScope) : ConnectionProgressWindow {
  // The PIN of the connection, for the user to compare with the host's
  @Volatile
  var fingerprintString: String = ""

  /**
   * Launched in cs, so a cancelled scope never shows the PIN; the test expects bytes 12, -45, 7 as
   * "12 -45 7".
   */
  override fun getPinHandler(): PinHandler = PinHandler { pin ->
    cs.launch(Dispatchers.EDT, block = CWMConnectionProgressDialogGetPinHandlerHandlePinClosure1x1(this, pin))
  }
}
