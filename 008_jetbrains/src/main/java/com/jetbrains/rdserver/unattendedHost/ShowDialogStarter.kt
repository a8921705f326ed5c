package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.ui.messages.MessagesService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the message given on the command line [command, message, title?], then exits once no project or progress is left.
internal class ShowDialogStarter : ModernApplicationStarter() {
  /**
   * Not headless, because it shows a dialog.
   */
  override val isHeadless: Boolean = false

  override suspend fun start(args: List<String>) {
    // args[0] is the command. With no message no dialog is shown, but the exit still waits.
    val message = args.getOrNull(1)
    if (message != null) {
      withContext(Dispatchers.EDT) {
        MessagesService.getInstance().showMessageDialog(null, message, args.getOrNull(2).orEmpty(), arrayOf("OK"), null, null)
      }
    }
    awaitProgressAndExit()
  }
}
