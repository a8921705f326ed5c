// Stand-in for the host IDE's bundled icons.
package com.intellij.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public final class AllIcons {
  public static final class General {
    public static final Icon SuccessLogin = new Square(new Color(0x59A869));
    public static final Icon NotificationWarning = new Square(new Color(0xEDA200));
  }

  public static final class Plugins {
    public static final Icon PluginLogo = new Square(Color.gray);
    public static final Icon Disabled = new Square(Color.lightGray);
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new Square(Color.darkGray);
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = new Square(Color.gray);
  }

  public static final class Debugger {
    public static final Icon Console = new Square(Color.gray);
  }

  // The bundled images are not shipped: each icon is a plain 16x16 square of one colour.
  private static final class Square implements Icon {
    private final Color color;

    Square(Color color) {
      this.color = color;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(color);
      g.fillRect(x, y, 16, 16);
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }
  }
}
