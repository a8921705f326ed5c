// Stand-in for the host's helpers that log a failure and go on.
package com.intellij.openapi.diagnostic

import com.intellij.openapi.progress.ProcessCanceledException

fun <T> Result<T>.getOrLogException(logger: Logger): T? = getOrElse { e ->
  if (e is ProcessCanceledException) throw e
  logger.error(e)
  null
}

inline fun <T> Logger.runAndLogException(action: () -> T): T? = runCatching(action).getOrLogException(this)
