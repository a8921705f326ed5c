package com.intellij.ide.I.Z;

import com.intellij.ide.coroutines.ItemKey;

import java.util.Date;

// The product information of a licensed plugin: its product, release and build dates, id and licence-key file.
public final class IF extends Ix {
  private final ItemKey product;
  private final Date releaseDate;
  private final Date buildDate;
  private final String pluginId;
  private final String keyPath;
  private final String keyFilePath;

  /**
   * Argument order is easy to swap: two Dates and three Strings share types, so releaseDate,
   * buildDate or the three paths can mix silently.
   */
  public IF(ItemKey product, int keyHigh, int keyMid, Date releaseDate, short keyLow, Date buildDate, String pluginId,
            String keyPath, String keyFilePath) {
    this.product = product;
    this.releaseDate = releaseDate;
    this.buildDate = buildDate;
    this.pluginId = pluginId;
    this.keyPath = keyPath;
    this.keyFilePath = keyFilePath;
  }
}
