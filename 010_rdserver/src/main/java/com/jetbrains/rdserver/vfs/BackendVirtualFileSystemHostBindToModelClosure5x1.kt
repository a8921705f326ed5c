/*
 * Answers one client call for a file icon. The id in the params is resolved through the host's
 * map, the file's icon is taken with flags 0 and no project, and that icon is converted to the
 * model sent back.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.util.IconUtil
import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.toModel
import kotlinx.coroutines.CoroutineScope

// The icon of the file a client asks for, as the host shows it.
internal class BackendVirtualFileSystemHostBindToModelClosure5x1(private val host: BackendVirtualFileSystemHost,
                                                                 private val params: RdFileIconParams) : suspend (CoroutineScope) -> IconModel {
  override suspend fun invoke(scope: CoroutineScope): IconModel {
    // An id never bound for this session throws IllegalArgumentException, which FileIconTest
    // expects for RdFileId(-1).
    val file = host.getFile(params.fileId) ?: throw IllegalArgumentException("no file ${params.fileId} for ${host.session.clientId}")
    val icon = IconUtil.getIcon(file, 0, null) ?: throw IllegalStateException("no icon for $file")
    return icon.toModel()
  }
}
