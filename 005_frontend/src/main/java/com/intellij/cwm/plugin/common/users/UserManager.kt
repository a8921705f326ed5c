/*
 * Holds the project's view of a shared session as reactive state that others can observe.
 * Registered users live in a map keyed by user id, and me is derived from the current client id at
 * registration. The lead, recent lead, follower and session-enabled values are written by callers
 * and read back through properties. Subclasses decide how to jump to a user, where the user's
 * properties come from, and whether session actions are allowed.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.CopyOnWriteArrayList

// The users of a session, whom this client follows and who follows it
abstract class UserManager(val project: Project) : LifetimedService() {
  val connectableUsers: ViewableMap<RdUserId, ConnectableUser> = ViewableMap()
  /**
   * Copy-on-write, so code iterating the followers sees a fixed snapshot while other code adds or
   * removes entries.
   */
  val followersList: MutableList<RdUserModel> = CopyOnWriteArrayList()
  val leadProperty: Property<RdUserModel?> = Property(null)
  /**
   * This is a read-only view. Writers go through leadProperty, which is public.
   */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /**
   * Only registerUser sets or clears this property, so outside code reads it through the me view.
   */
  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?> get() = meProperty
  var recentLead: Property<RdUserModel?> = Property(null)
  val sessionEnabledProperty: Property<Boolean> = Property(false)

  abstract val cwmActionsAllowed: Boolean

  abstract fun jumpTo(user: RdUserModel)

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  // The user is known for the lifetime; the one with this client's id is this client's own
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // Registering the same id again replaces the earlier entry, and the new entry starts as not
    // connected.
    connectableUsers[user.userId] = ConnectableUser(user, Property(false))
    // Compares with ClientId.current, so the result depends on the client id in effect on the
    // calling thread.
    if (user.userId.clientIdValue == ClientId.current.value) meProperty.value = user
    // Removal goes by user id alone. me is cleared only while it still equals this user.
    lifetime.onTermination {
      connectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
    }
  }

  /**
   * The action is titled with the user's name. Performing it fires the session's kickUser signal
   * with that user's id.
   */
  fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction = object : AnAction(user.name) {
    override fun actionPerformed(e: AnActionEvent) {
      session.kickUser.fire(user.userId)
    }
  }
}
