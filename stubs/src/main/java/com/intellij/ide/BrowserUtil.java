// Stand-in for the host IDE's open-in-browser helper.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

import com.intellij.openapi.diagnostic.Logger;

public final class BrowserUtil {
  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
      }
      else {
        Logger.getInstance(BrowserUtil.class).warn("no browser to open " + url);
      }
    }
    catch (Exception e) {
      Logger.getInstance(BrowserUtil.class).warn("can't open " + url, e);
    }
  }
}
