/*
 * Application starter that forwards its launch arguments, minus the first, to the external
 * command-line processor.
 */
package com.jetbrains.rdserver.tracing

import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ModernApplicationStarter

internal class CommandLineStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    // On an empty list, drop(1) yields an empty list rather than failing.
    CommandLineProcessor.processExternalCommandLine(args.drop(1), null)
  }
}
