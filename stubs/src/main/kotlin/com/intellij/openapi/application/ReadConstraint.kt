// Stand-in for the host's constrained read actions: the action runs once its constraints hold (here documents are
// always committed, edits being applied at once).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { true }
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  // Throws where the IDE would wait for the constraints to hold.
  check(constraints.all { it.isSatisfied() }) { "read constraints not met" }
  return action()
}
