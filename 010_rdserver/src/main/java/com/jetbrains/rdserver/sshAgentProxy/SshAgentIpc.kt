package com.jetbrains.rdserver.sshAgentProxy

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

// The local end ssh clients talk to as their agent: a Unix socket or a Windows pipe named by [key].
interface SshAgentIpc : Closeable {
  /**
   * Closing the streams runs onClose, which is where an end frees its connection.
   */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }

  val key: String

  // What is known of the process on the other end of the last accepted connection.
  val requesterProcessInfo: String?

  fun open()
  fun isOpen(): Boolean
  /**
   * Blocks until a client connects.
   */
  fun accept(): Streams
  fun cleanup()
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
