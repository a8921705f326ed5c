/*
 * Supplies the connection progress window: a CWMConnectionProgressDialog tied to the given
 * coroutine scope, or null in unattended mode, so no window is created.
 */
package com.intellij.cwm.frontend.ui

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.ConnectionProgressWindowProvider
import kotlinx.coroutines.CoroutineScope

class CWMConnectionProgressWindowProvider : ConnectionProgressWindowProvider {
  override fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow? {
    return if (!isUnattendedMode) CWMConnectionProgressDialog(cs) else null
  }
}
