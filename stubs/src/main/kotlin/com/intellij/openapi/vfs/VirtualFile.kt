// Stand-in for the host's virtual file: a file of the local file system.
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase
import java.nio.file.Path

open class VirtualFile(private val file: Path) : UserDataHolderBase() {
  open val name: String get() = file.fileName?.toString() ?: file.toString()
  open val path: String get() = file.toString()
  open fun toNioPath(): Path = file
  open val isDirectory: Boolean get() = java.nio.file.Files.isDirectory(file)
  override fun equals(other: Any?): Boolean = other is VirtualFile && other.file == file
  override fun hashCode(): Int = file.hashCode()
  override fun toString(): String = path
}
