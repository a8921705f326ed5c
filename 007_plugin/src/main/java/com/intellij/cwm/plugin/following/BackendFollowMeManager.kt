/*
 * Backend FollowMeManager bound to a project's lifetime. It registers the host user on the event
 * thread after construction, requires follow-me state to be used only on that thread, and only
 * logs retargets.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.getLifetime
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime

// The host's follow-me service: the host's own user is registered for the project's lifetime
class BackendFollowMeManager private constructor(lifetime: Lifetime) : FollowMeManager(lifetime) {
  constructor(project: Project) : this(project.getLifetime())

  init {
    // invokeLater defers the registration until the event thread runs it, so the host user is not
    // registered yet when the constructor returns.
    application.invokeLater { initializeHostUser(lifetime) }
  }

  override fun assertIsDispatchThread() {
    // check throws IllegalStateException with this message when called off the event thread.
    check(application.isDispatchThread()) { "follow-me state is used off the event thread" }
  }

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    // The log names who, the client id they now follow, and whomUser, whom that client follows.
    logger<BackendFollowMeManager>().info("${who.value} follows ${transitiveFollowId.value}, whom ${whomUser.name} follows")
  }
}
