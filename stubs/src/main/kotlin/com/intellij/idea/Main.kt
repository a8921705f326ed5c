// Stand-in for the host IDE's launcher: creates the application, then the starter that plugin.xml registers under
// the first argument, and drives it as the host does (premain, then start); the process ends when the
// application exits.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object Main {
  @JvmStatic fun main(args: Array<String>) {
    val command = args.firstOrNull()
    val starter = command?.let { ApplicationStarter.findStarter(it) }
    if (starter == null) {
      System.err.println("usage: Main <starter id> [arguments]; no starter is registered as '$command'")
      exitProcess(1)
    }
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    val argList = args.toList()
    try {
      starter.premain(argList)
      runBlocking {
        if (starter is ModernApplicationStarter) starter.start(argList) else starter.main(argList)
      }
    }
    catch (e: Throwable) {
      Logger.getInstance(Main::class.java).error("the starter failed", e)
      e.printStackTrace()
      app.exit(true, true, false)
    }
    app.waitForExit()
    exitProcess(0)
  }
}
