package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.stats.wire.WireStats

// The frontend's remote-UI service: the wire statistics, once they are switched on.
@Service
class LuxClientService {
  /**
   * Volatile: written on one thread and read on others. Null while statistics are off.
   */
  @Volatile var wireStats: WireStats? = null

  companion object {
    val instance: LuxClientService get() = service()
  }
}
