package com.jetbrains.rdserver.lambdaTests

import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendLambdaTestHostBindModelClosure : suspend (Lifetime, Unit) -> Unit {
  override suspend fun invoke(lifetime: Lifetime, value: Unit) {
    // The run flag is read, but both outcomes complete without further work.
    if (BackendLambdaTestHost.runFlag() == 0) {
      return
    }
  }
}
