package com.intellij.cwm.plugin.common.users

// Marks following requests this client sends itself, so that its own handlers leave them alone
object UserRequestFollowingCookie {
  private val local = ThreadLocal<Boolean>()

  /**
   * An unset value counts as not local.
   */
  fun isLocalChange(): Boolean = local.get() == true

  fun <T> using(action: () -> T): T {
    // Restoring the previous value lets calls nest: an inner using leaves the outer one marked.
    val previous = local.get()
    local.set(true)
    try {
      return action()
    }
    finally {
      local.set(previous)
    }
  }
}
