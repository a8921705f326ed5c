package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.StatusFrame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A framed connection: frames go out by [send]; incoming ones reach subscribers after [start], or [receive] after [stop]. */
interface ConnectionControl {
  fun send(frame: Frame)
  fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit)
  /**
   * Only frames that pass filter reach handler; the subscription ends with lifetime.
   */
  fun onFrame(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun start()
  suspend fun receive(): StatusFrame
  fun stop()
}
