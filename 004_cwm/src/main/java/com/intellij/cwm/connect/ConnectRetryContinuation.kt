/*
 * Keeps the suspended state of ConnectionManager.connectInternal: the spilled fields hold values
 * across a suspension, while result and label track where to resume. On resume, invokeSuspend
 * re-enters connectInternal with null and false arguments, passing itself so connectInternal can
 * read that state back.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.intellij.cwm.connect

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("unchecked_cast", "NAME_SHADOWING")
internal class ConnectRetryContinuation(val manager: ConnectionManager, `$completion`: Continuation<Any?>?) : ContinuationImpl(`$completion`) {
  @JvmField
  var spilledLifetime: Any? = null

  @JvmField
  var spilledDefinition: Any? = null

  @JvmField
  var spilledAddress: Any? = null

  @JvmField
  var useFlag: Boolean = false

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    this.result = `$result`
    this.label = this.label or Int.MIN_VALUE
    return manager.connectInternal(null, null, null, false,
                                   (this as Continuation<Unit?>?)!!)
  }
}
