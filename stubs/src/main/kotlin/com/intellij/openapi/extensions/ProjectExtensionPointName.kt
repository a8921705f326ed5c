// Stand-in for the host IDE's project-level extension points: the extensions plugin.xml registers under the name.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(val name: String) {
  /**
   * This stub ignores the project and reads the application-level list; the platform reads the
   * project's own extension area.
   */
  fun getExtensions(project: Project): List<T> = ExtensionPointName<T>(name).extensionList
}
