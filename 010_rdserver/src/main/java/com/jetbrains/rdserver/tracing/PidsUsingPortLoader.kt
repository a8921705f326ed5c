/*
 * Each load call queries LsofInfoUtil for the process IDs that use the stored port.
 */
package com.jetbrains.rdserver.tracing

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

internal class PidsUsingPortLoader(private val port: Int) {
  suspend fun load() = LsofInfoUtil.getPidsUsingPort(port)
}
