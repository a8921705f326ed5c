/*
 * Tests the account host of a client session: its user data and id token follow the auth data the
 * model receives, and login calls go to the model's performLogin handler.
 */
package com.jetbrains.rdserver

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class JbaInfoModelHostTest {
  @Test
  fun `the account comes from the client and its answers are passed on`() = runBlocking {
    val session = TestApp.connectClient("jba")
    val host = BackendJbaInfoModelHost.getInstance(session)
    val model = session.protocol.jbaInfoModel
    // Stays null until the client sets auth data on the model.
    assertNull(host.userData.value)
    model.jbaAuthData.set(JbaAuthDataModel(JbaUserModel("1", "guest", "guest@localhost", "Guest"), "token"))
    assertEquals("guest", host.userData.value!!.loginName())
    assertEquals("token", host.idToken.value)

    // With no handler set on performLogin, the login call throws IllegalStateException.
    assertThrows(IllegalStateException::class.java) { runBlocking { host.performLogin(JBAccountInfoService.LoginMode.AUTO, null) } }
    model.performLogin.setSuspend { _, _ -> LoginResultModel(null, "refused") }
    // The host must turn the handler's result into LoginFailed carrying "refused" as its message,
    // as the next line checks.
    val result = host.performLogin(JBAccountInfoService.LoginMode.AUTO, null)
    assertEquals("refused", (result as JBAccountInfoService.LoginResult.LoginFailed).errorMessage())
    session.dispose()
  }
}
