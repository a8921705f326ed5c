package com.jetbrains.rdserver.lambdaTests

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.tests.LambdaTestBridge
import com.intellij.util.getApplication
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class BackendLambdaTestBridge : LambdaTestBridge {
  override suspend fun syncProtocolEvents() {
    // A non-zero flag skips flushing the remote sessions entirely.
    if (BackendLambdaTestHost.skipFlag() != 0) {
      return
    }
    ClientSessionsUtil.forEachSessionSuspending(getApplication(), ClientKind.REMOTE) { clientSession ->
      // Each session's host is only synced while the run flag is set.
      if (BackendLambdaTestHost.runFlag() != 0) {
        BackendLambdaTestHost.getInstance(clientSession).syncProtocolEvents()
      }
    }
  }
}
