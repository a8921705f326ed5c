package com.jetbrains.thinclient.comms

import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.CoroutineScope

fun interface PinHandler {
  /**
   * The PIN arrives as raw bytes; the dialog's test expects them shown as signed decimals.
   */
  fun handlePin(pin: ByteArray)
}

// Shows the progress of a connection to the host, with the PIN the host asks to check
interface ConnectionProgressWindow {
  fun getPinHandler(): PinHandler
}

interface ConnectionProgressWindowProvider {
  /**
   * May return null; the registered provider's test expects null in unattended mode.
   */
  fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow?

  companion object {
    // The code names no extension point: it is this interface's name
    @JvmField
    val EP_NAME: ExtensionPointName<ConnectionProgressWindowProvider> = ExtensionPointName(ConnectionProgressWindowProvider::class.java.name)
  }
}
