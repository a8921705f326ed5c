/*
 * Suspend callback that stores the pin in the dialog's fingerprint string as space-separated
 * signed decimal bytes, e.g. bytes 5 and -3 give "5 -3".
 */
package com.intellij.cwm.frontend.ui

import kotlinx.coroutines.CoroutineScope

internal class CWMConnectionProgressDialogGetPinHandlerHandlePinClosure1x1(
  private val dialog: CWMConnectionProgressDialog,
  private val pin: ByteArray,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    dialog.fingerprintString = pin.joinToString(" ") { it.toString() }
  }
}
