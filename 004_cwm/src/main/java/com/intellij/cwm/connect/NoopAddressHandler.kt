/*
 * Provides a suspending handler with a lifetime-and-address signature that returns at once and
 * ignores both arguments.
 */
package com.intellij.cwm.connect

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

internal class NoopAddressHandler {
  suspend operator fun invoke(lifetime: Lifetime, address: InetSocketAddress?) {
    // Intentionally does nothing.
  }
}
