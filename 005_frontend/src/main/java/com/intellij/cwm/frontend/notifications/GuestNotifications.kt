/*
 * Tells the guest, in a modal dialog with one OK button, that they no longer follow another user.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService

object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    MessagesService.getInstance().showMessageDialog(project, "You no longer follow", "Follow", arrayOf("OK"), null, null)
  }
}
