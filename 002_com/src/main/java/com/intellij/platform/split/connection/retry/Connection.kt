package com.intellij.platform.split.connection.retry

import com.intellij.platform.split.connection.frames.ObservableProperty
import java.nio.channels.ByteChannel

/** A transport link: its bytes and its wire state. */
interface Connection : Connection2 {
  /**
   * Whether the link is up, as a property others can observe.
   */
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}

/** Anything of the connection stack that has a name for the log. */
interface Connection2 {
  val name: String
}
