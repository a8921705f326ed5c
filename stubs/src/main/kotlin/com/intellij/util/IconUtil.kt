// Stand-in for the host's file icons: the look and feel's icon of a folder or a file.
package com.intellij.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon
import javax.swing.UIManager

object IconUtil {
  /**
   * Flags are ignored in this stub, unlike the IDE, where they add marks such as read-only.
   */
  @JvmStatic fun getIcon(file: VirtualFile, flags: Int, project: Project?): Icon? =
    UIManager.getIcon(if (file.isDirectory) "FileView.directoryIcon" else "FileView.fileIcon")
}
