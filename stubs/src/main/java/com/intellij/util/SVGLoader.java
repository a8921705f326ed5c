// Stand-in for the host IDE's SVG image loader (no renderer).
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  // There is no SVG renderer here: an image can't be made from SVG data, which the callers take as a load failure.
  public static Image load(URL url, float scale) throws IOException {
    throw new IOException("SVG images can't be rendered: " + url);
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    throw new IOException("SVG images can't be rendered");
  }
}
