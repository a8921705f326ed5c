// Stand-in for the host's mod commands: what an intention does, as data an executor carries out.
package com.intellij.modcommand

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

sealed interface ModCommand {
  companion object {
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun nop(): ModCommand = ModNothing
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

object ModNothing : ModCommand
class ModUpdateSystemOptions(val options: List<Any>) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, List<String>>, val nextStep: ModCommand) : ModCommand
class ModEditOptions(val title: String, val nextStep: ModCommand) : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
/**
 * File commands name files by path strings in this stub, while the IDE's commands take VirtualFile
 * objects.
 */
class ModCreateFile(val path: String, val text: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val path: String, val targetPath: String) : ModCommand
class ModHighlight(val ranges: List<IntRange>) : ModCommand
class ModNavigate(val path: String, val caret: Int) : ModCommand
class ModStartRename(val path: String, val offset: Int) : ModCommand
class ModStartTemplate(val path: String, val fields: List<Any>) : ModCommand
class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val path: String, val oldText: String) : ModCommand

// Where an action runs: the project, and the offset in the file if any.
class ActionContext(val project: Project, val offset: Int = 0)

interface ModCommandExecutor {
  sealed interface BatchExecutionResult {
    val message: String? get() = null
  }

  /**
   * This stub has no INTERACTIVE or CONFLICTS result, which the IDE's executor also reports.
   */
  enum class Result : BatchExecutionResult { SUCCESS, NOTHING, ABORT }

  class Message(val kind: ModDisplayMessage.MessageKind, override val message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  companion object {
    @JvmStatic fun getInstance(): ModCommandExecutor = service()
  }
}
