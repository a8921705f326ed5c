package com.jetbrains.rdserver

import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StreamedUiAndDiagnosticsTest {
  // The flush watchdog an adapter makes unpacks its emptied string table at class load and stops there.
  @Test
  fun flushAwareAlarmStopsAtItsHiddenStrings() {
    val parent = Disposer.newDisposable()
    val error = assertThrows(Throwable::class.java) { LuxComponentAdapter({ error("no window") }, parent) }
    assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError)
    Disposer.dispose(parent)
  }
}
