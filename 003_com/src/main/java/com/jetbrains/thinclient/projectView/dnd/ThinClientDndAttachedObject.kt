package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

// What a drag onto the pane carries: nodes of the pane, or files from the local file system.
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()
  class LocalFiles(val filesTransferable: Transferable) : ThinClientDndAttachedObject()
}

// Sends the drop to the backend once the drag has ended.
fun scheduleRunDndActionOnBackend(action: DndAction, pane: ThinClientProjectViewPane) {
  // Queued on the event thread, so the action fires after the caller returns, even when called
  // from that thread.
  ApplicationManager.getApplication().invokeLater { pane.binding.model.runDndAction.fire(action) }
}
