package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdFileId

// What a client asks for the icon of one of its files.
class RdFileIconParams(val fileId: RdFileId)

// A client's model of the backend's files: the icons it asks for.
class RdVirtualFileSystemModel {
  val fileIcon = RdCall<RdFileIconParams, IconModel>()
}
