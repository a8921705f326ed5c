// Stand-in for the host's helper that runs an action and logs its failure.
package com.intellij.openapi.diagnostic

inline fun <T> Logger.runAndLogException(action: () -> T): T? = runCatching(action).getOrLogException(this)
