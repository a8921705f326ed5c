// Stand-in for the host IDE's Logger: writes to the host's log file (PathManager.getLogPath()/idea.log).
package com.intellij.openapi.diagnostic

import com.intellij.openapi.application.PathManager
import java.io.File
import java.io.PrintStream
import java.time.LocalDateTime

open class Logger(private val category: String) {
  /**
   * Fixed to false here, so debug and trace lines are never written, whereas the host reads both
   * from its log configuration.
   */
  open val isDebugEnabled: Boolean get() = false
  open val isTraceEnabled: Boolean get() = false

  fun trace(message: String?) { if (isTraceEnabled) write("TRACE", message, null) }
  fun debug(message: String?) { if (isDebugEnabled) write("DEBUG", message, null) }
  fun debug(message: String?, t: Throwable?) { if (isDebugEnabled) write("DEBUG", message, t) }
  fun debug(t: Throwable) { if (isDebugEnabled) write("DEBUG", t.message, t) }
  @JvmOverloads fun info(message: String?, t: Throwable? = null) = write("INFO", message, t)
  @JvmOverloads fun warn(message: String?, t: Throwable? = null) = write("WARN", message, t)
  fun warn(t: Throwable) = write("WARN", t.message, t)
  @JvmOverloads fun error(message: String?, t: Throwable? = null) = write("ERROR", message, t)
  fun error(t: Throwable) = write("ERROR", t.message, t)

  private fun write(level: String, message: String?, t: Throwable?) {
    synchronized(Logger) {
      out.println("${LocalDateTime.now()} [$level] $category - ${message ?: ""}")
      t?.printStackTrace(out)
      out.flush()
    }
  }

  companion object {
    private val out: PrintStream by lazy {
      val file = File(PathManager.getLogPath(), "idea.log")
      file.parentFile.mkdirs()
      PrintStream(java.io.FileOutputStream(file, true), true)
    }

    @JvmStatic fun getInstance(category: String): Logger = Logger(category)
    @JvmStatic fun getInstance(cl: Class<*>): Logger = Logger("#" + cl.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun <T : Any> T.thisLogger(): Logger = Logger.getInstance(javaClass)

inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

inline fun Logger.traceThrowable(throwable: () -> Throwable) {
  if (isTraceEnabled) trace(throwable().stackTraceToString())
}
