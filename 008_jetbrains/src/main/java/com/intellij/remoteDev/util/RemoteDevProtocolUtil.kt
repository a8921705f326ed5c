package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** Builds the join links that carry the connection parameters in their fragment. */
object RemoteDevProtocolUtil {
  fun createHttpUrl(params: Map<String, String>): String = "http://${params["host"].orEmpty()}/remote-dev#" + encode(params)

  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + encode(params)

  /**
   * Only the values are URL-encoded. Keys go in as given, in the map's order.
   */
  private fun encode(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }
}
