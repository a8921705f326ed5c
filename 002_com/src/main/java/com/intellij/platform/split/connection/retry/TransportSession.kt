/*
 * A session sends any frame, suspends until a status frame arrives, and reports whether it is
 * closed.
 */
package com.intellij.platform.split.connection.retry

import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.StatusFrame

/** Frames over one transport. */
interface TransportSession {
  val isClosed: Boolean
  fun send(frame: Frame)
  suspend fun receive(): StatusFrame
}
