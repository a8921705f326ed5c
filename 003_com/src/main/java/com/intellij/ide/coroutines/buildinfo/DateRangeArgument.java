package com.intellij.ide.coroutines.buildinfo;

// A query for whether a build falls in a release-date range.
import java.util.Date;

public class DateRangeArgument {
  private final long key;
  private final String build;
  private final Date date;

  public DateRangeArgument(long key, String build, Date date) {
    this.key = key;
    this.build = build;
    this.date = date;
  }
}
