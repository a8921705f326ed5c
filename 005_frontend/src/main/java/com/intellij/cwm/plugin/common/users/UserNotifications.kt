/*
 * Shows follow-related dialogs to the user and decides whether a user is the local host.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Compares with ClientId.localId rather than the current client id, so the answer does not depend
 * on the calling thread's client.
 */
fun isHost(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.localId.value

object UserNotifications {
  // A forced request is followed at once; otherwise the user is asked
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // showMessageDialog returns the index of the chosen button, so 0 means Follow. When force is
    // true, || stops early and no dialog is shown.
    if (force || MessagesService.getInstance().showMessageDialog(project, "${user.name} asks you to follow them", "Follow",
                                                                  arrayOf("Follow", "Decline"), null, null) == 0) {
      onAccept()
    }
  }

  /**
   * Only informs the user: the single OK button leads to no action.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    MessagesService.getInstance().showMessageDialog(project, "${fromUser.name} follows ${toUser.name}, so you follow ${toUser.name} now",
                                                    "Follow", arrayOf("OK"), null, null)
  }
}
