// Stand-in for the rd framework's logging: the default error logger writes through the host's Logger.
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

interface ILog {
  fun error(message: Any?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: ILog = object : ILog {
    private val logger = Logger.getInstance("#com.jetbrains.rd")
    override fun error(message: Any?, throwable: Throwable?) = logger.error(message?.toString(), throwable)
  }
}

fun ILog.error(message: Any?, throwable: Throwable? = null) = error(message, throwable)
