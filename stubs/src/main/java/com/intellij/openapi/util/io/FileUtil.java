// Stand-in for the host IDE's file helpers.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  // Replaces the characters a file name can't hold.
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[^\\w.\\-]", "_");
  }
}
