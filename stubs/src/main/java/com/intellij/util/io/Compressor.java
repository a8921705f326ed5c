// Stand-in for the host IDE's archive writer.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public static class Zip extends Compressor {
    private final ZipOutputStream out;

    public Zip(File file) throws IOException {
      out = new ZipOutputStream(Files.newOutputStream(file.toPath()));
    }

    public void addFile(String name, InputStream content) throws IOException {
      out.putNextEntry(new ZipEntry(name));
      content.transferTo(out);
      out.closeEntry();
    }

    // Adds the folder's files under the prefix.
    public void addDirectory(String prefix, Path directory) throws IOException {
      if (!Files.isDirectory(directory)) return;
      try (var files = Files.walk(directory)) {
        for (Path file : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator) {
          try (InputStream in = Files.newInputStream(file)) {
            addFile(prefix + "/" + directory.relativize(file).toString().replace(File.separatorChar, '/'), in);
          }
        }
      }
    }

    @Override
    public void close() throws IOException {
      out.close();
    }
  }
}
