// Stand-in for the host's rd call helpers: a handler set here runs under the client that was current when it was set.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.withContext

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  val clientContext = ClientId.coroutineContext()
  setSuspend { lifetime, request -> withContext(clientContext) { handler(lifetime, request) } }
}
