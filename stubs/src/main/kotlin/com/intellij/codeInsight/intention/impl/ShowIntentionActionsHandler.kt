// Stand-in for the host's Alt+Enter handler: runs a chosen intention in the file's project.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
    // text is ignored here; the host uses it as the command name.
    action.invoke(file.project, editor, file)
    return true
  }
}
