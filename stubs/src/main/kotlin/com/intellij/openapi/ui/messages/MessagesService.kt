// Stand-in for the host IDE's message dialogs: with no screen, the message goes to standard output and the
// dialog is taken as closed (-1).
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon

open class MessagesService {
  open fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?,
                             doNotAskOption: Any?): Int {
    println("$title: $message")
    return -1
  }

  companion object {
    private val instance = MessagesService()
    @JvmStatic fun getInstance(): MessagesService = instance
  }
}
