// Stand-in for the host's helper that runs an action and logs its failure.
package com.intellij.openapi.diagnostic

inline fun <T> Logger.runAndLogException(action: () -> T): T? = runCatching(action).getOrLogException(this)

// A logger named after the class (or file) that calls this.
fun fileLogger(): Logger = Logger.getInstance(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).callerClass)
