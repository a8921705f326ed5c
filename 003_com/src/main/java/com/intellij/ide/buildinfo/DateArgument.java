package com.intellij.ide.buildinfo;

// A query for the expiry date of a build.
public class DateArgument {
  private final long key;
  private final String build;

  /**
   * Both values are stored as given; build is not parsed here.
   */
  public DateArgument(long key, String build) {
    this.key = key;
    this.build = build;
  }
}
