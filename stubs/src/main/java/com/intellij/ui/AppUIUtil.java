// Stand-in for the host IDE's application icon loader.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AppUIUtil {
  // No product logo ships here: the icon is a blank square of the asked size.
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    Image image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    return new ImageIcon(image);
  }
}
