// Stand-in for the host's PSI helpers: the parsed file of the document an editor shows.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object PsiUtilBase {
  /**
   * This builds a new PsiFile on each call, while the host returns its shared one.
   */
  @JvmStatic fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? {
    val document = (editor as? EditorImpl)?.document ?: return null
    return FileDocumentManager.getInstance().getFile(document)?.let { PsiFile(project, it) }
  }
}
