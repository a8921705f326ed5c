/*
 * Acts as the drop target for the thin-client project view: it turns the dragged object into a
 * source, takes the tree node under the cursor as the target, and sends a drag-and-drop action to
 * the backend. Sources are either project-view items, passed through as they are, or native drags
 * carrying a Java file list, wrapped as local files. execute turns each kind into its own backend
 * action and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane): DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  /**
   * Dragging one item onto its own node gives equal ids, so the drop is refused. For several items
   * or for local files the left side is null, so the drop is refused only when the target id is
   * also null.
   */
  override fun isApplicableFor(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
    = ((source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() != target.id)

  /**
   * A target with no descriptor falls back to the Default target type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // A node without an id cannot be named in a backend action, so the drop quietly does nothing.
    val targetId = target.id ?: return
    if (source is ThinClientDndAttachedObject.ProjectViewItems) {
      val action = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
      scheduleRunDndActionOnBackend(action, pane)
    } else if (source is ThinClientDndAttachedObject.LocalFiles) {
      val filesTransferable = source.filesTransferable
      if (!filesTransferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) return
      // unreadable transfer data is treated as "no files"
      val list = try {
        // The cast gives null for data that is not a List, which ends execute just as a read
        // failure does.
        filesTransferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
      } catch (e: UnsupportedFlavorException) {
        null
      } catch (e: IOException) {
        null
      } ?: return
      // Each local absolute path is converted into a remote file address before it is put into the
      // action.
      val filesAsString = list.map { it.absolutePath.toRemoteFileAddress() }
      if (filesAsString.isEmpty()) return // do not touch backend in case there are no files
      val action = DndFileFromClientFsToBackend(filesAsString, targetId, actionType, orderType)
      scheduleRunDndActionOnBackend(action, pane)
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) return obj
    // Anything that is neither an attached object nor a native drag event is unsupported.
    if (obj !is DnDNativeTarget.EventInfo) return null

    if (isFileFromLocalFileSystem(obj)) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }

    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    // Only the advertised flavor is checked here. The data itself is read later in execute, which
    // checks the flavor again.
    val transferDataFlavors = eventInfo.transferable
    return transferDataFlavors.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
