// Stand-in for the host's command processor: runs a named command and tells the project's undo spy of it.
package com.intellij.openapi.command

import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

class CommandProcessor {
  private class Command(val project: Project?, val name: String?, val groupId: Any?, val transparent: Boolean)

  private val commands = ThreadLocal.withInitial { ArrayDeque<Command>() }

  val currentCommandName: String? get() = commands.get().lastOrNull()?.name

  fun isUndoTransparentActionInProgress(): Boolean = commands.get().lastOrNull()?.transparent == true

  fun executeCommand(project: Project?, command: Runnable, name: String?, groupId: Any?) =
    run(Command(project, name, groupId, false), command)

  fun runUndoTransparentAction(project: Project?, action: Runnable) = run(Command(project, null, null, true), action)

  // An undoable action done inside the current command.
  fun addUndoableAction(action: UndoableAction) {
    val command = commands.get().lastOrNull() ?: throw IllegalStateException("no command is running")
    val type = if (action.isGlobal) UndoableActionType.GLOBAL else UndoableActionType.NON_GLOBAL
    spy(command.project)?.undoableActionAdded(command.project, action, type)
  }

  private fun run(command: Command, action: Runnable) {
    val spy = spy(command.project)
    // A command nested in another is pushed and reported to the spy as a command of its own,
    // whereas the host just runs the runnable inside the outer command.
    commands.get().addLast(command)
    try {
      spy?.commandStarted(command.project, UndoConfirmationPolicy.DEFAULT)
      action.run()
      spy?.commandFinished(command.project, command.name, command.groupId, command.transparent)
    }
    finally {
      commands.get().removeLast()
    }
  }

  private fun spy(project: Project?): UndoSpy? = project?.let {
    try {
      it.getService(UndoSpy::class.java)
    }
    catch (e: IllegalStateException) {
      null
    }
    catch (e: Throwable) {
      Logger.getInstance(CommandProcessor::class.java).error(e)
      null
    }
  }

  companion object {
    private val instance = CommandProcessor()
    @JvmStatic fun getInstance(): CommandProcessor = instance
  }
}
