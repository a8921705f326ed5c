// Stand-in for the rd IDE model of a patch: the changes of one session sent to a client in one go.
package com.jetbrains.rd.ide.model

data class RdDocumentId(val id: String)

data class RdFileId(val id: Int)

class RdPatch(val items: List<RdPatchItem>)

abstract class RdPatchItem

class RdTextInitItem(val documentId: RdDocumentId?, val text: String) : RdPatchItem()

class RdCaretInitItem(val textControlId: TextControlId, val offset: Int) : RdPatchItem()

class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

abstract class RdPatchCmdDescriptor(val projectId: RdProjectId)

class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)

class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)

class RdPatchCmdDescriptorFinish(projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)

class RdPatchUndoableActionUpdate(val type: String, val affectedDocuments: List<RdFileId>?, val isGlobal: Boolean,
                                  projectId: RdProjectId) : RdPatchCmdDescriptor(projectId)

abstract class RdCmdGroupId

class RdTrnspGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
data class RdStringGroupId(val id: String) : RdCmdGroupId()
data class RdIntGroupId(val id: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

// The call a client makes for the state of the editors it shows when it attaches.
class EditorsHostModel {
  val getEditorStates = com.jetbrains.rd.framework.impl.RdCall<List<TextControlId>, RdPatch>()
}
