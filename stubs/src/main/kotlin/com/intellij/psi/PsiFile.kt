// Stand-in for the host's parsed file: the project it belongs to and its file.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class PsiFile(val project: Project, val virtualFile: VirtualFile)
