// Stand-in for the host IDE's application starters: plugin.xml registers each under an id (appStarter), and the
// launcher runs the one whose id is the first argument.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.ide.plugins.PluginDescriptor

interface ApplicationStarter {
  val requiredModality: Int get() = NOT_IN_EDT
  val isHeadless: Boolean get() = true

  fun premain(args: List<String>) {}
  fun main(args: List<String>)
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException(javaClass.name + " can't process a command line")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
    const val NON_MODAL: Int = 2

    /** The starter that plugin.xml registers under the id, created anew. */
    fun findStarter(id: String): ApplicationStarter? =
      PluginDescriptor.instance.extensions("com.intellij.appStarter").firstOrNull { it.attributes["id"] == id }
        ?.let { Class.forName(it.implementation).getDeclaredConstructor().newInstance() as ApplicationStarter }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) = throw UnsupportedOperationException("use start")
}
