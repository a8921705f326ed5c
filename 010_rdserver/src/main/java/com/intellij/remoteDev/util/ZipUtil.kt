package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

/** Copies every file of the archive into this one, under the prefix. */
fun Compressor.Zip.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { source ->
    for (entry in source.entries()) {
      // Directory entries are skipped, so empty folders are not copied. With prefix lib, the entry
      // a/b.txt becomes lib/a/b.txt.
      if (!entry.isDirectory) source.getInputStream(entry).use { addFile("$prefix/${entry.name}", it) }
    }
  }
}
