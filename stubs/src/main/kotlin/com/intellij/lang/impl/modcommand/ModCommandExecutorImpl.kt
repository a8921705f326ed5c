// Stand-in for the host's mod command executor: carries out messages and composites; other commands need the
// host's editing, files and dialogs, which this host has not, and are refused.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    val result = executeInBatch(context, command)
    // The message is only logged here; the IDE shows it to the user.
    result.message?.let { Logger.getInstance(ModCommandExecutorImpl::class.java).warn(it) }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModNothing -> ModCommandExecutor.Result.NOTHING
    is ModDisplayMessage -> ModCommandExecutor.Message(command.kind, command.messageText)
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }
                                .firstOrNull { it != ModCommandExecutor.Result.SUCCESS && it != ModCommandExecutor.Result.NOTHING }
                              ?: ModCommandExecutor.Result.SUCCESS
    else -> throw UnsupportedOperationException("${command.javaClass.simpleName} is not carried out by this host")
  }
}
