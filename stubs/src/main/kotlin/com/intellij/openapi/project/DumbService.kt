// Stand-in for the host's dumb mode (indexing): this host does not index, so every action is usable.
package com.intellij.openapi.project

class DumbService private constructor() {
  val isDumb: Boolean get() = false

  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb

  companion object {
    private val instance = DumbService()
    @JvmStatic fun getInstance(project: Project): DumbService = instance
  }
}
