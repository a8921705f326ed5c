// Stand-in for the host's intention that runs an inspection over a scope.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class RunInspectionIntention(private val shortName: String) : IntentionAction {
  override val text: String get() = shortName
  /**
   * Does nothing here; the host runs the named inspection.
   */
  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {}
}
