/*
 * Starts the IDE host by dropping its own command word and the remote-dev arguments, then handing
 * the rest to an application starter chosen by the first remaining argument, with IdeStarter as
 * the fallback. Both premain and start run UnattendedStarterUtil setup before delegating, and
 * start also calls a subclass hook between that setup and the delegate. Modern delegates are
 * awaited through start, while legacy ones run main on the dispatcher their modality asks for.
 * External command lines get the same argument cleaning before CommandLineProcessor handles them.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.HostPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  open val defaultPort: HostPort = DefaultHostPort

  override val isHeadless: Boolean = false

  override fun canProcessExternalCommandLine(): Boolean = true

  private fun getCleanedArguments(args: List<String>): List<String> =
    UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  /**
   * For example, cleaned args ["inspect", "x"] look up a starter for "inspect"; an empty list or a
   * name with no registered starter gives a new IdeStarter.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter =
    args.getOrNull(0)
      ?.let(ApplicationStarter.Companion::findStarter)
      ?: IdeStarter()

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    with(getCleanedArguments(args)) {
      getDelegateStarter(this).premain(this)
    }
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) { }

  override suspend fun start(args: List<String>) {
    // Unlike the delegate, this setup receives the arguments after the command word with the
    // remote-dev arguments still present.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArgs = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArgs)

    val starter = getDelegateStarter(cleanedArgs)
    if (starter is ModernApplicationStarter) {
      starter.start(cleanedArgs)
    }
    else {
      // legacy starters run in the context their required modality asks for
      withContext(
        when (starter.requiredModality) {
          // Adding EmptyCoroutineContext leaves the caller's current context unchanged, so main
          // runs without a switch to the EDT.
          ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
          ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }
      ) { starter.main(cleanedArgs) }
    }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    return CommandLineProcessor.processExternalCommandLine(
      getCleanedArguments(args),
      currentDirectory).future.await()
  }
}
