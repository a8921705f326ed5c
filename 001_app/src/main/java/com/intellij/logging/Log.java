/*
 * Holds a global log factory, defaulting to a SimpleFactory, and a static tag set during class
 * initialisation.
 */
package com.intellij.logging;

public final class Log {

  public static LogFactory FACTORY = new SimpleFactory();
  private static String tag;
  static {
    setTag("");
  }
  
  public static void setTag(String tag) {
    Log.tag = tag;
  }
  
  public static String getTag() {
    return tag;
  }
}
