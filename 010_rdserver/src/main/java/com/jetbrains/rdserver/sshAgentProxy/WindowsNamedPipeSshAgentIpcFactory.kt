/*
 * Makes agent endpoints as Windows named pipes through Kernel32, with keys in the local pipe
 * namespace named ssh-agent- plus a random UUID. open only sets a flag, and close clears it. Each
 * accept creates a pipe instance, waits for a client to connect, and wraps the handle in blocking
 * streams. Closing those streams disconnects and closes the handle.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = File(key).exists()

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID()

  override fun create(key: String): SshAgentIpc = WindowsNamedPipeSshAgentIpc(key)
}

// One pipe instance at a time: each accepted client gets it, and a fresh instance is made for the next one.
private class WindowsNamedPipeSshAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile
  private var opened = false

  override val requesterProcessInfo: String? get() = null

  override fun open() {
    opened = true
  }

  override fun isOpen(): Boolean = opened

  override fun accept(): SshAgentIpc.Streams {
    // The opened flag is checked before the pipe is created, after it is created, after a failed
    // connect and after a successful one. A close made while accept waits therefore ends it with
    // ClosedChannelException and closes the handle instead of returning streams.
    if (!opened) throw ClosedChannelException()
    val kernel = Kernel32.INSTANCE
    val pipe = kernel.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX, WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_WAIT,
                                      WinBase.PIPE_UNLIMITED_INSTANCES, 4096, 4096, 0, null)
    if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("can't create pipe $key: ${kernel.GetLastError()}")
    if (!opened) {
      kernel.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    // ERROR_PIPE_CONNECTED means a client connected between creating the pipe and this call, and
    // that counts as success.
    if (!kernel.ConnectNamedPipe(pipe, null) && kernel.GetLastError() != WinNT.ERROR_PIPE_CONNECTED) {
      kernel.CloseHandle(pipe)
      if (!opened) throw ClosedChannelException()
      throw IOException("can't connect pipe $key: ${kernel.GetLastError()}")
    }
    if (!opened) {
      kernel.DisconnectNamedPipe(pipe)
      kernel.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    val input = object : InputStream() {
      override fun read(): Int {
        val one = ByteArray(1)
        // Masks the byte to the range 0..255 so that a byte of 0xFF isn't mistaken for the
        // end-of-stream value -1.
        return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
      }

      override fun read(b: ByteArray, off: Int, len: Int): Int {
        // Reads into a temporary buffer and copies only the bytes actually read into b at off. A
        // failed read or a read of zero bytes reports end of stream as -1.
        val buffer = ByteArray(len)
        val count = IntByReference()
        if (!kernel.ReadFile(pipe, buffer, len, count, null) || count.value == 0) return -1
        System.arraycopy(buffer, 0, b, off, count.value)
        return count.value
      }
    }
    val output = object : OutputStream() {
      override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

      override fun write(b: ByteArray, off: Int, len: Int) {
        // Copies the slice starting at off so that WriteFile receives it from index 0. A failed
        // call throws IOException.
        if (!kernel.WriteFile(pipe, b.copyOfRange(off, off + len), len, IntByReference(), null)) throw IOException("can't write to $key")
      }
    }
    return SshAgentIpc.Streams(input, output) {
      kernel.DisconnectNamedPipe(pipe)
      kernel.CloseHandle(pipe)
    }
  }

  override fun close() {
    opened = false
    // Connect once as a client so that an accept blocked in ConnectNamedPipe returns.
    val client = Kernel32.INSTANCE.CreateFile(key, WinNT.GENERIC_READ or WinNT.GENERIC_WRITE, 0, null, WinNT.OPEN_EXISTING, 0, null)
    if (client != WinBase.INVALID_HANDLE_VALUE) Kernel32.INSTANCE.CloseHandle(client)
  }

  override fun cleanup() {}
}
