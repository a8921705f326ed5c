/*
 * Answers a file icon request as a suspend function value by running a closure built from the host
 * and params on the default dispatcher and returning its icon model.
 */
package com.jetbrains.rdserver.vfs

import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackendVirtualFileSystemHostBindToModelClosure5(private val host: BackendVirtualFileSystemHost) :
  suspend (Lifetime, RdFileIconParams) -> IconModel {
  /**
   * The lifetime argument is unused, so only the calling coroutine's cancellation can stop the
   * work.
   */
  override suspend fun invoke(lifetime: Lifetime, params: RdFileIconParams): IconModel {
    // the icon model is computed on the default dispatcher
    return withContext(Dispatchers.Default, BackendVirtualFileSystemHostBindToModelClosure5x1(host, params))
  }
}
