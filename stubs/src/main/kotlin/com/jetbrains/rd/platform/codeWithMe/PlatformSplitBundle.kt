// Stand-in for the rd platform's message bundle: no bundle file ships, so a message is its key.
package com.jetbrains.rd.platform.codeWithMe

object PlatformSplitBundle {
  /**
   * Params are ignored here, while a real bundle fills them into the message's placeholders.
   */
  fun message(key: String, vararg params: Any?): String = key
}
