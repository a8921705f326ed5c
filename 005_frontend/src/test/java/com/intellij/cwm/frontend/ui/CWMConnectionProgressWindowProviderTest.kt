/*
 * Checks the single registered ConnectionProgressWindowProvider. Unattended mode gets no window,
 * and otherwise the provider returns a CWMConnectionProgressDialog whose PIN handler sets
 * fingerprintString to the PIN's signed bytes joined by spaces.
 */
package com.intellij.cwm.frontend.ui

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.comms.ConnectionProgressWindowProvider
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.EventQueue

class CWMConnectionProgressWindowProviderTest {
  @Test
  fun `the registered provider shows a progress dialog unless unattended, and the dialog shows the PIN`() = runBlocking {
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    // single() fails when no provider, or more than one, is registered.
    val provider = ConnectionProgressWindowProvider.EP_NAME.extensionList.single()
    assertNull(provider.createConnectionProgressWindow(true, this))
    val dialog = provider.createConnectionProgressWindow(false, this) as CWMConnectionProgressDialog
    dialog.getPinHandler().handlePin(byteArrayOf(12, -45, 7))
    // The handler launches on the EDT dispatcher. Flushing the event queue and then joining every
    // child of the runBlocking job ensures the launched coroutine has finished before the check.
    EventQueue.invokeAndWait {}
    coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }
    assertEquals("12 -45 7", dialog.fingerprintString)
  }
}
