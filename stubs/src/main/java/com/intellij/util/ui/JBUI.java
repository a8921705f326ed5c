// Stand-in for the host IDE's UI scaling helpers (scale factor 1), insets, borders and theme values.
package com.intellij.util.ui;

import com.intellij.ui.JBColor;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public final class JBUI {
  // The scale factor is 1: sizes are used as given.
  public static int scale(int size) {
    return size;
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insetsTop(int top) {
    return new JBInsets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return new JBInsets(0, 0, bottom, 0);
  }

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(scale(width), scale(height));
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Borders {
    public static JBEmptyBorder empty() {
      return new JBEmptyBorder(0, 0, 0, 0);
    }

    public static JBEmptyBorder empty(int offsets) {
      return new JBEmptyBorder(offsets, offsets, offsets, offsets);
    }

    public static JBEmptyBorder empty(int topBottom, int leftRight) {
      return new JBEmptyBorder(topBottom, leftRight, topBottom, leftRight);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(java.awt.Insets insets) {
      return new JBEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return new JBEmptyBorder(top, 0, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int right) {
      return new JBEmptyBorder(0, 0, 0, right);
    }

    public static Border customLine(Color color) {
      return new MatteBorder(1, 1, 1, 1, color);
    }
  }

  public static final class CurrentTheme {
    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        /**
         * Fixed insets here; the host reads them from the current theme's UI defaults.
         */
        public static java.awt.Insets borderInsets() {
          return insets(3, 8);
        }
      }

      public static final class Button {
        /**
         * A fixed arc of 6; the host takes it from the theme.
         */
        public static JBValue hoverArc() {
          return new JBValue(6);
        }
      }
    }

    public static final class LicenseDialog {
      public static final class LicenseList {
        public static Color getSeparatorColor() {
          return JBColor.namedColor("LicenseDialog.separatorColor", JBColor.gray);
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        /**
         * Fixed values of 8 here rather than values from the theme.
         */
        public static final ScaledValue ARC = new ScaledValue(8);
        public static final ScaledValue LEFT_RIGHT_INSET = new ScaledValue(8);
      }
    }
  }

  public static final class ScaledValue {
    private final int value;

    ScaledValue(int value) {
      this.value = value;
    }

    public int get() {
      return scale(value);
    }
  }

  // a size in unscaled pixels, scaled when read
  public static final class JBValue {
    private final int value;

    public JBValue(int value) {
      this.value = value;
    }

    public float getFloat() {
      return scale(value);
    }
  }
}
