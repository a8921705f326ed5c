/*
 * Keeps the process-wide ExitHandler in a var, so that callers can replace the default handler,
 * which logs and then exits.
 */
package com.jetbrains.thinclient.core.exit

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger

interface ExitHandler {
  fun exit(reasonId: Int, message: String? = null)
}

object Exits {
  // Logs why the client leaves, then ends the application
  @JvmStatic
  var handler: ExitHandler = object : ExitHandler {
    override fun exit(reasonId: Int, message: String?) {
      // The message part is added only when message is non-null. For example, reason 2 with "bye"
      // logs "exit, reason 2: bye".
      logger<Exits>().info("exit, reason $reasonId" + (message?.let { ": $it" } ?: ""))
      ApplicationManager.getApplication().exit(true, true, false)
    }
  }
}
